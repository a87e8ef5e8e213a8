/*
 * Adapts TextDirection.forNumber to protobuf's enum lookup interface, so an unknown number yields
 * null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class TextDirectionValueMap implements Internal.EnumLiteMap
{
    @Override
	public final Internal.EnumLite findValueByNumber(final int n) {
        return TextDirection.forNumber(n);
    }
}
