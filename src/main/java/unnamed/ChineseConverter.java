package unnamed;

import android.content.Context;
import android.content.res.Resources;

import com.google.android.apps.inputmethod.libs.framework.core.IStringConverter;
import com.google.android.inputmethod.pinyin.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between simplified and traditional Chinese, character by character, by the table in
 * raw/sc2tc_unigram: one "simplified TAB traditional" pair a line. Characters the table lacks stay
 * as they are.
 */
public final class ChineseConverter implements IStringConverter {
    private static ChineseConverter instance;

    private final Map<Integer, Integer> toTraditional = new HashMap<>();
    private final Map<Integer, Integer> toSimplified = new HashMap<>();

    private ChineseConverter(Resources resources) {
        try (InputStream in = resources.openRawResource(R.raw.sc2tc_unigram);
             BufferedReader reader =
                 new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] pair = line.split("\t");
                if (pair.length == 2 && !pair[0].isEmpty() && !pair[1].isEmpty()) {
                    int simplified = pair[0].codePointAt(0);
                    int traditional = pair[1].codePointAt(0);
                    toTraditional.put(simplified, traditional);
                    toSimplified.putIfAbsent(traditional, simplified);
                }
            }
        } catch (IOException | Resources.NotFoundException e) {
            Logger.warn("Failed to read the conversion table: %s", new Object[] {e});
        }
    }

    public static synchronized ChineseConverter getInstance(Context context) {
        if (instance == null) {
            instance = new ChineseConverter(context.getResources());
        }
        return instance;
    }

    private static String map(Map<Integer, Integer> table, String text) {
        if (text == null || table.isEmpty()) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            Integer mapped = table.get(cp);
            sb.appendCodePoint(mapped == null ? cp : mapped);
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    public String toTraditional(String text) {
        return map(toTraditional, text);
    }

    public String toSimplified(String text) {
        return map(toSimplified, text);
    }

    /**
     * Traditional text, such as the text before the cursor, to the simplified text the engines
     * know.
     */
    @Override
    public String convert(String text) {
        return toSimplified(text);
    }

    /** Converts each candidate's text to traditional, in place. */
    public void convertCandidates(List<Candidate> candidates) {
        for (int i = 0; i < candidates.size(); i++) {
            Candidate candidate = candidates.get(i);
            String text = candidate.text == null ? null : candidate.text.toString();
            candidates.set(i, new Candidate(
                toTraditional(text), candidate.readingText, candidate.type, candidate.data));
        }
    }
}
