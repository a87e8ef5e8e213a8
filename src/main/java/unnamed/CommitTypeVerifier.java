package unnamed;

final class CommitTypeVerifier implements EnumValueMap {
    CommitTypeVerifier() {
    }

    @Override
    public final ProtoEnum findValueByNumber(int value) {
        return CommitState.CommitType.forNumber(value);
    }
}
