package unnamed;

/**
 * What to ask a downloadable-font provider for: the provider by authority and package, the font
 * query, and the array resource with the certificates the provider must be signed with.
 */
public final class FontQuery {
  public final String providerAuthority;
  public final String providerPackage;
  public final String query;
  public final int certificatesArrayId;

  public FontQuery(String providerAuthority, String providerPackage, String query,
      int certificatesArrayId) {
    this.providerAuthority = providerAuthority;
    this.providerPackage = providerPackage;
    this.query = query;
    this.certificatesArrayId = certificatesArrayId;
  }
}
