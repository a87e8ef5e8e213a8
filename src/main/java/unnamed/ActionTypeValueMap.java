package unnamed;

final class ActionTypeValueMap implements dmg
{
    @Override
	public final dmf a(final int n) {
        return ActionType.forNumber(n);
    }
}
