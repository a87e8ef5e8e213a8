package unnamed;

/**
 * Maps wire numbers to Flavor. Unlisted numbers give null.
 */
final class FlavorVerifier implements EnumValueMap
{
    @Override
    public final NumberedEnum forNumber(int value)
    {
        return Platform.Flavor.forNumber(value);
    }
}
