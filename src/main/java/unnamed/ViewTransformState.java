package unnamed;

import android.view.View;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * Stores View animation states.
 */
public final class ViewTransformState {

    public float scaleX;
    public float scaleY;
    public float pivotX;
    public float pivotY;
    public float translationX;
    public float translationY;
    public float alpha;

    public ViewTransformState() {

    }

    /**
     * Parse the string and make a String array out of the lowercase ASCII letters in it.
     *
     */
    public static String[] toLetterArray(String text) {
        // Presized to the code point count, an upper bound on the letters kept.
        List<String> letters = Lists.newArrayListWithCapacity(text.codePointCount(0, text.length()));
        // Steps by code point, so a surrogate pair is read as one character and dropped; only 'a'
        // to 'z' is kept, e.g. "aB1c" gives ["a", "c"]. Each letter string is interned.
        for (int i = 0, cp; i < text.length(); i += Character.charCount(cp)) {
            cp = text.codePointAt(i);
            boolean isLowCase = (cp >= 'a' && cp <= 'z');
            if (isLowCase) {
                letters.add(String.valueOf(Character.toChars(cp)).intern());
            }
        }
        return letters.toArray(new String[letters.size()]);
    }

    /**
     * Capture the current states in the view including Scales, Pivots, Translation and Alpha.
     *
     */
    public final void capture(View view) {
        scaleX = view.getScaleX();
        scaleY = view.getScaleY();
        pivotX = view.getPivotX();
        pivotY = view.getPivotY();
        translationX = view.getTranslationX();
        translationY = view.getTranslationY();
        alpha = view.getAlpha();
    }

    /**
     * Restore the view to the saved state.
     *
     */
    public final void restore(View view) {
        // Sets exactly the seven fields that capture reads.
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        view.setTranslationX(translationX);
        view.setTranslationY(translationY);
        view.setAlpha(alpha);
    }
}
