/*
 * Looks up an IteratorKind constant by its number, giving null for any number other than 0 or 1.
 */
package unnamed;

import com.google.protobuf.Internal;
final class IteratorKindMap implements Internal.EnumLiteMap {

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return DecoderConfig.IteratorKind.forNumber(value);
    }
}
