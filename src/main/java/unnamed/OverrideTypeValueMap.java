package unnamed;

final class OverrideTypeValueMap implements dmg {
    @Override
    public final dmf a(int value) {
        return OverrideType.forNumber(value);
    }
}
