/*
 * Runtime lookup from a wire number to a shift state, null if the number is unknown.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ShiftStateVerifier implements Internal.EnumLiteMap {
    ShiftStateVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return ShiftState.forNumber(value);
    }
}
