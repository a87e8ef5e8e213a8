// Stand-in for the pano (TV) library's artwork metadata (not served): no member of it is read here.
package unnamed;

public final class ArtworkInfo {}
