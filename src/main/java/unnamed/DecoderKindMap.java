package unnamed;

final class DecoderKindMap implements dmg {

    @Override
    public final dmf a(int value) {
        // Numbers outside 0 to 8 yield null, not an exception.
        return DecoderConfig.DecoderKind.forNumber(value);
    }
}
