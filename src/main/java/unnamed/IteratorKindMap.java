package unnamed;

final class IteratorKindMap implements dmg {

    @Override
    public final dmf a(int value) {
        // Numbers other than 0 or 1 yield null, not an exception.
        return DecoderConfig.IteratorKind.forNumber(value);
    }
}
