package unnamed;

final class CountKindMap implements dmg {

    @Override
    public final dmf a(int value) {
        // Numbers outside 0 to 2 yield null, not an exception.
        return DecoderConfig.CountKind.forNumber(value);
    }
}
