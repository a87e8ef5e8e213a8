package unnamed;

/**
 * Panel Sections.
 */
public enum PanelSection {
    /**
     * Declaration order fixes ordinal() and values(); reordering changes both.
     */
    HEADER,
    BODY,
    POPUP
}
