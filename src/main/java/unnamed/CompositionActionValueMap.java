package unnamed;

final class CompositionActionValueMap implements EnumLiteMap {
    @Override
    public final EnumLite findValueByNumber(int i) {
        return CompositionAction.forNumber(i);
    }

    CompositionActionValueMap() {
    }
}
