package unnamed;

final class FileTypeLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return ResourceInfo.FileType.forNumber(number);
  }

  FileTypeLookup() {
  }
}
