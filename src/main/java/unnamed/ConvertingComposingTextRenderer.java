/*
 * Base class for composing text renderers that pass text through an optional string converter
 * before using it.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;

public abstract class ConvertingComposingTextRenderer implements IHmmComposingTextRenderer {
    public IStringConverter converter;

    public ConvertingComposingTextRenderer() {
    }

    /**
     * With no converter the input comes back unchanged; otherwise the converter's output is
     * returned.
     */
    public final String convertText(String originalText) {
        if (this.converter != null) {
            return this.converter.convert(originalText);
        }
        return originalText;
    }
}
