package unnamed;

final class ActionsModeConverter implements EnumLiteMap {
    @Override
    public final EnumLite findValueByNumber(int i) {
        return ActionsMode.forNumber(i);
    }
}
