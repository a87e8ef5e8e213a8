/*
 * Looks up a CountKind constant by its number, giving null for any number outside 0 to 2.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CountKindMap implements Internal.EnumLiteMap {

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return DecoderConfig.CountKind.forNumber(value);
    }
}
