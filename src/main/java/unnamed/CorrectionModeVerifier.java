/*
 * Gives the runtime a number-to-constant lookup for correction settings, returning null for
 * unknown numbers.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CorrectionModeVerifier implements Internal.EnumLiteMap {
    CorrectionModeVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return CorrectionMode.CorrectionModeType.forNumber(value);
    }
}
