/*
 * Adapts ActionType.forNumber to protobuf's enum lookup interface, so an unknown number yields
 * null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ActionTypeValueMap implements Internal.EnumLiteMap
{
    @Override
	public final Internal.EnumLite findValueByNumber(final int n) {
        return ActionType.forNumber(n);
    }
}
