package unnamed;

import com.google.protobuf.Internal;
final class CompositionActionValueMap implements Internal.EnumLiteMap {
    @Override
    public final Internal.EnumLite findValueByNumber(int i) {
        return CompositionAction.forNumber(i);
    }

    CompositionActionValueMap() {
    }
}
