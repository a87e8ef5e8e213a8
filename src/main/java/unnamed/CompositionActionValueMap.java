/*
 * Adapts CompositionAction.forNumber to the EnumLiteMap lookup, passing null through for unknown
 * numbers.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CompositionActionValueMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return CompositionAction.forNumber(number);
    }

    CompositionActionValueMap() {
    }
}
