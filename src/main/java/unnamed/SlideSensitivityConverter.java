/*
 * Adapts SlideSensitivity.forNumber to EnumLiteMap for the runtime and returns null for unknown
 * numbers.
 */
package unnamed;

import com.google.protobuf.Internal;
final class SlideSensitivityConverter implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return SlideSensitivity.forNumber(number);
    }
}
