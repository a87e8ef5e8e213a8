package unnamed;

final class ExpansionModeMap implements dmg {
    @Override
    public final dmf a(int number) {
        return ExpansionOptions.ExpansionMode.forNumber(number);
    }
}
