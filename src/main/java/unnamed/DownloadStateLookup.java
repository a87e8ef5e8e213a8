package unnamed;

final class DownloadStateLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return ResourceInfo.DownloadState.forNumber(number);
  }

  DownloadStateLookup() {
  }
}
