/*
 * Runtime lookup from a wire number to a Morse action, null when the number is unknown.
 */
package unnamed;

import com.google.protobuf.Internal;
final class MorseActionVerifier implements Internal.EnumLiteMap {
    MorseActionVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return MorseAction.forNumber(value);
    }
}
