package unnamed;

final class MorseActionVerifier implements EnumValueMap {
    MorseActionVerifier() {
    }

    @Override
    public final ProtoEnum findValueByNumber(int value) {
        return MorseAction.forNumber(value);
    }
}
