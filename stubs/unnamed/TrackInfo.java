// Stand-in for the pano (TV) library's track metadata (not served): no member of it is read here.
package unnamed;

public final class TrackInfo {}
