/*
 * Splits a name into maximal runs of code points accepted by CharClassifier.isWordCharacter and
 * appends each run longer than one code point to the caller's list. If the list then holds exactly
 * one name of three or more code points, its CharClassifier.convert form is appended too. The
 * constructor only passes its arguments to ContactsImporter.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;

import java.util.List;

public final class ChineseSegmentingEngine extends ContactsImporter {

    public ChineseSegmentingEngine(Context context, AbstractHmmEngineFactory engineFactory) {
        super(context, engineFactory);
    }

    @Override
    public final void addName(String name, List<String> names) {
        boolean inCandidate = false;
        int startOffset = 0;
        // Advances by Character.charCount, so a surrogate pair is read as one code point and never
        // split.
        for (int i = 0, len = name.length(), cp; i < len; i += Character.charCount(cp)) {
            cp = name.codePointAt(i);
            if (CharClassifier.isWordCharacter(cp)) {
                if (!inCandidate) {
                    inCandidate = true;
                    startOffset = i;
                }
            } else if (inCandidate) {
                // Runs are measured in code points; for runs of lengths 2, 1 and 2, only the
                // two-code-point runs are added.
                if (name.codePointCount(startOffset, i) > 1) {
                    names.add(name.substring(startOffset, i));
                }
                inCandidate = false;
            }
        }
        // A run that reaches the end of the string is never closed inside the loop, so it is
        // handled here.
        if (inCandidate && (name.codePointCount(startOffset, name.length()) > 1)) {
            if (startOffset == 0) {
                names.add(name);
            } else {
                // Entire name is not a single word.
                names.add(name.substring(startOffset, name.length()));
            }
        }
        // A single candidate of at least three code points also gets its converted form.
        if (names.size() == 1) {
            // The size check counts the whole list, so names the caller put in before this call
            // count too.
            String singleName = names.get(0);
            if (singleName.codePointCount(0, singleName.length()) >= 3) {
                names.add(CharClassifier.convert(singleName));
            }
        }
    }
}
