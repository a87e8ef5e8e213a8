package unnamed;

final class SlideSensitivityConverter implements EnumLiteMap {
    @Override
    public final EnumLite findValueByNumber(int i) {
        return SlideSensitivity.forNumber(i);
    }
}
