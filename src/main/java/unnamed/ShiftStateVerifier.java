package unnamed;

final class ShiftStateVerifier implements EnumValueMap {
    ShiftStateVerifier() {
    }

    @Override
    public final ProtoEnum findValueByNumber(int value) {
        return ShiftState.forNumber(value);
    }
}
