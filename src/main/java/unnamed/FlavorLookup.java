package unnamed;

final class FlavorLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return ResourceInfo.Flavor.forNumber(number);
  }

  FlavorLookup() {
  }
}
