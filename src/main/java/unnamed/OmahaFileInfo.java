package unnamed;

/** A file of an update's manifest: where to fetch it, its size and its SHA-256 in hex. */
public final class OmahaFileInfo {
  public final String url;
  public final long size;
  public final String checksum;

  public OmahaFileInfo(String url, long size, String checksum) {
    this.url = url;
    this.size = size;
    this.checksum = checksum;
  }
}
