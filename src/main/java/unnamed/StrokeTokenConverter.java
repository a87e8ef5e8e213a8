package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;

/**
 * Shows stroke keys as the strokes they stand for: h 一, s 丨, p 丿, n 丶, z 乛. Other characters,
 * such as the wildcard "*", stay as they are.
 */
public class StrokeTokenConverter implements IStringConverter {
    private static final String KEYS = "hspnz";
    private static final String STROKES = "\u4e00\u4e28\u4e3f\u4e36\u4e5b";

    @Override
    public String convert(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = KEYS.indexOf(Character.toLowerCase(c));
            sb.append(index < 0 ? c : STROKES.charAt(index));
        }
        return sb.toString();
    }
}
