/*
 * Builds a one-line, readable description of an EditorInfo: its package name, an input-type
 * description and five on/off flags, each worked out through EditorInfoUtils. Nothing is cached,
 * so each toString call checks the flags again against the current EditorInfo.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

public final class EditorInfoSummary {
    public final EditorInfo editorInfo;

    public final Context context;

    EditorInfoSummary(Context context, EditorInfo editorInfo) {
        this.context = context;
        this.editorInfo = editorInfo;
    }

    @Override
    public final String toString() {
        EditorInfo editorInfo = this.editorInfo;
        String packageName = editorInfo.packageName;
        String inputType = EditorInfoUtils.describeInputType(this.editorInfo);
        String learning;
        if (EditorInfoUtils.isLearningEnabled(this.editorInfo)) {
            learning = "Enable";
        } else {
            learning = "Disable";
        }
        String suggestion;
        if (EditorInfoUtils.shouldShowSuggestions(this.editorInfo)) {
            suggestion = "Show";
        } else {
            suggestion = "Hide";
        }
        String autoCorrection;
        if (EditorInfoUtils.isAutoCorrectionEnabled(this.editorInfo)) {
            autoCorrection = "Enable";
        } else {
            autoCorrection = "Disable";
        }
        String microphone;
        // Unlike the other checks, this one also needs the Context, and its sense is reversed: a
        // true result prints Hide.
        if (EditorInfoUtils.shouldHideMicrophone(context, this.editorInfo)) {
            microphone = "Hide";
        } else {
            microphone = "Show";
        }
        String incognito;
        if (EditorInfoUtils.isIncognito(this.editorInfo)) {
            incognito = "Enable";
        } else {
            incognito = "Disable";
        }
        // return summary string
        int capacity = String.valueOf(packageName).length()
                + 101 + String.valueOf(inputType).length() + String.valueOf(learning).length()
                + String.valueOf(suggestion).length() + String.valueOf(autoCorrection).length()
                + String.valueOf(microphone).length() + String.valueOf(incognito).length();
        // The 101 in the capacity is the combined length of the seven fixed labels (10 + 10 + 14 +
        // 16 + 20 + 16 + 15). String.valueOf turns a null package name into "null", the same text
        // append writes, so the buffer is sized exactly for the result.
        return new StringBuilder(capacity).append("Package = ").append(packageName).append(" : Type = ").append(inputType).append(" : Learning = ").append(learning).append(" : Suggestion = ").append(suggestion).append(" : AutoCorrection = ").append(autoCorrection).append(" : Microphone = ").append(microphone).append(" : Incognito = ").append(incognito).toString();
    }
}
