/*
 * Adapts ActionsMode.forNumber to the EnumLiteMap interface and passes its null through for
 * unknown numbers.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ActionsModeConverter implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ActionsMode.forNumber(number);
    }
}
