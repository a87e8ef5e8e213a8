/*
 * Looks up a MatchKind constant by its number: 0 gives EXACT_MATCH, 1 gives PREFIX, and any other
 * number gives null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class MatchKindMap implements Internal.EnumLiteMap {

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return DecoderConfig.MatchKind.forNumber(value);
    }

}
