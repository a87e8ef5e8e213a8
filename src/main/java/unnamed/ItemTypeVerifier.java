/*
 * Maps a wire number to the item-type enum nested in ResultTypeListBuilder, or to null if no
 * constant has that number.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ItemTypeVerifier implements Internal.EnumLiteMap {
    ItemTypeVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return ResultTypeList.ResultTypeListBuilder.ItemType.forNumber(value);
    }
}
