package unnamed;

/**
 * Shows the typed stroke keys of a candidate's reading text as strokes.
 */
public final class StrokeInputUnitConverter extends StrokeTokenConverter {
}
