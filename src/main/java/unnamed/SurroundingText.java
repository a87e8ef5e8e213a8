package unnamed;

/** The text around the cursor of the editor: before it, selected, and after it. Never null parts. */
public final class SurroundingText {
    public final CharSequence textBefore;
    public final CharSequence selectedText;
    public final CharSequence textAfter;
    /** The selected text, under the name the scrub handler reads. */
    public final CharSequence text;

    public SurroundingText(CharSequence textBefore, CharSequence selectedText, CharSequence textAfter) {
        this.textBefore = textBefore == null ? "" : textBefore;
        this.selectedText = selectedText == null ? "" : selectedText;
        this.textAfter = textAfter == null ? "" : textAfter;
        this.text = this.selectedText;
    }

    @Override
    public String toString() {
        return "SurroundingText{before=" + textBefore + ", selected=" + selectedText + ", after=" + textAfter + "}";
    }
}
