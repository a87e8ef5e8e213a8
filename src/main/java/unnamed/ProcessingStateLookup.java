package unnamed;

final class ProcessingStateLookup implements EnumLiteMap {
  @Override
  public final EnumLite findValueByNumber(int number) {
    return ResourceInfo.ProcessingState.forNumber(number);
  }

  ProcessingStateLookup() {
  }
}
