/*
 * Maps wire numbers to Platform.Flavor constants, returning null for any number
 * Platform.Flavor.forNumber does not list.
 */
package unnamed;

import com.google.protobuf.Internal;
final class FlavorVerifier implements Internal.EnumLiteMap
{
    @Override
    public final Internal.EnumLite findValueByNumber(int value)
    {
        return Platform.Flavor.forNumber(value);
    }
}
