package unnamed;

final class TextDirectionValueMap implements dmg
{
    @Override
	public final dmf a(final int n) {
        return TextDirection.forNumber(n);
    }
}
