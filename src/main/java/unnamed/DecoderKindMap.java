/*
 * Looks up a DecoderKind constant by its number, giving null for any number outside 0 to 8.
 */
package unnamed;

import com.google.protobuf.Internal;
final class DecoderKindMap implements Internal.EnumLiteMap {

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return DecoderConfig.DecoderKind.forNumber(value);
    }
}
