package unnamed;

final class CorrectionModeVerifier implements EnumValueMap {
    CorrectionModeVerifier() {
    }

    @Override
    public final ProtoEnum findValueByNumber(int value) {
        return CorrectionMode.CorrectionModeType.forNumber(value);
    }
}
