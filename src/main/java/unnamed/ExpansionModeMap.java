/*
 * Adapts ExpansionMode.forNumber to protobuf's enum lookup interface; unmatched numbers come back
 * as null.
 */
package unnamed;

import com.google.protobuf.Internal;
final class ExpansionModeMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int number) {
        return ExpansionOptions.ExpansionMode.forNumber(number);
    }
}
