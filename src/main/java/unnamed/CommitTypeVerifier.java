/*
 * Lets the runtime turn a wire number into a commit kind, or null if the number is unknown.
 */
package unnamed;

import com.google.protobuf.Internal;
final class CommitTypeVerifier implements Internal.EnumLiteMap {
    CommitTypeVerifier() {
    }

    @Override
    public final Internal.EnumLite findValueByNumber(int value) {
        return CommitState.CommitType.forNumber(value);
    }
}
