package unnamed;

final class MatchKindMap implements dmg {

    @Override
    public final dmf a(int value) {
        // Numbers other than 0 or 1 yield null, not an exception.
        return DecoderConfig.MatchKind.forNumber(value);
    }

}
