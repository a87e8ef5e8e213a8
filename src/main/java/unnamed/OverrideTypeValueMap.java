/*
 * Adapts OverrideType.forNumber to EnumLiteMap; KeyboardViewDefMetadata passes this map into its
 * message info.
 */
package unnamed;

import com.google.protobuf.Internal;
final class OverrideTypeValueMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return OverrideType.forNumber(value);
    }
}
