package unnamed;

import android.content.Context;
import android.view.View;

import com.android.inputmethod.latin.LatinIME;
import com.android.inputmethod.latin.WordComposer;
import com.google.android.apps.inputmethod.core.StringUtil;
import com.google.android.apps.inputmethod.ime.legacy.ComposingText;
import com.google.android.apps.inputmethod.ime.legacy.ComposingTextFactory;
import com.google.android.apps.inputmethod.ime.legacy.latin.LatinQwertyKeyMap;
import com.google.android.apps.inputmethod.libs.framework.ime.legacy.IDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Decodes letters typed on a qwerty keyboard into English words. Each typed key also stands for
 * its neighbours; the Latin dictionaries give the words. The typed text is the first candidate;
 * a word that differs from it follows, and is the default pick when completion is on.
 */
public class QwertyDecoder implements IDecoder, LatinDecoder {
    private final LatinQwertyKeyMap keyMap = new LatinQwertyKeyMap();
    private final Pattern acceptedKeys;
    private final ComposingTextFactory composingTextFactory = new ComposingTextFactory();
    private final WordComposer composer = new WordComposer();
    private final List<Candidate> candidates = new ArrayList<>();
    protected final List<Candidate> readingCandidates = new ArrayList<>();
    protected ComposingText composingText;
    private LatinIME latinIme;
    private View placeholderView;
    private boolean completionEnabled;

    public QwertyDecoder() {
        this(Pattern.compile("[a-zA-Z]"));
    }

    protected QwertyDecoder(Pattern acceptedKeys) {
        this.acceptedKeys = acceptedKeys;
    }

    @Override
    public void initialize(Context context) {
        composingTextFactory.initialize(context);
        composingText = composingTextFactory.createComposingText();
        latinIme = new LatinIME(context);
        latinIme.setLocale("en");
        placeholderView = new View(context);
    }

    @Override
    public void setCompletionEnabled(boolean enabled) {
        completionEnabled = enabled;
    }

    @Override
    public boolean accept(String key) {
        return key != null && acceptedKeys.matcher(key).matches();
    }

    /** The codes one typed key may stand for, the key itself first. */
    protected int[] getKeyCodes(char key) {
        int[] codes = keyMap.getAdjacentCodes(key);
        return codes != null ? codes : new int[] {key};
    }

    @Override
    public DecodeResult search(String text) {
        return search(text, null);
    }

    @Override
    public DecodeResult search(String text, List masks) {
        composingText.text = text;
        // The caller may hand back the composition's own list, which must not be cleared first.
        if (masks != composingText.metaKeyMasks) {
            composingText.metaKeyMasks.clear();
            if (masks != null) {
                composingText.metaKeyMasks.addAll(masks);
            }
        }
        return decode();
    }

    @Override
    public DecodeResult delSearch(int position) {
        // A chosen word or letter is dropped first; only then is a typed character deleted.
        if (!composingText.words.isEmpty() || !composingText.determinedSyllables.isEmpty()) {
            composingText.words.clear();
            composingText.determinedSyllables.clear();
        } else {
            composingText.text = StringUtil.deleteCharSafely(composingText.text, position);
            if (composingText.text.length() < composingText.metaKeyMasks.size()) {
                composingText.metaKeyMasks.remove(composingText.metaKeyMasks.size() - 1);
            }
        }
        return decode();
    }

    @Override
    public DecodeResult chooseWord(int index) {
        Candidate word = candidates.get(index);
        composingText.words.add(new com.google.android.apps.inputmethod.core.Candidate(word.text,
                null, com.google.android.apps.inputmethod.core.Candidate.Type.RECOMMENDATION, null));
        composingText.determinedSyllables.clear();
        return decode();
    }

    @Override
    public DecodeResult chooseSyllable(int index) {
        composingText.determinedSyllables.add(readingCandidates.get(index).text.toString());
        return decode();
    }

    /** Decodes the typed text that no chosen word has used up yet. */
    private DecodeResult decode() {
        String text = composingText.text;
        int used = Math.min(composingText.getDeterminedWords().replace("'", "").length(),
                text.length());
        List<String> letters = composingText.determinedSyllables;
        String rest = text.substring(Math.min(used + letters.size(), text.length()));
        String typed = composingText.getDeterminedSyllables() + rest;

        composer.reset();
        for (String letter : letters) {
            composer.add(letter.charAt(0), new int[] {letter.charAt(0)});
        }
        for (int i = 0; i < rest.length(); i++) {
            int[] codes = getKeyCodes(Character.toLowerCase(rest.charAt(i)));
            composer.add(codes[0], codes);
        }

        candidates.clear();
        Candidate completion = null;
        if (!typed.isEmpty()) {
            int caseMode = StringUtil.calculateCaseConversionMode(typed);
            List<String> words = new ArrayList<>();
            for (CharSequence word : latinIme.getSuggestions(composer, placeholderView)) {
                words.add(StringUtil.convertCase(word.toString(), caseMode));
            }
            // When the best word is not what was typed, the typed text comes first and the word,
            // its completion, second. Example: "teh" gives "teh", then "the".
            if (words.isEmpty() || !typed.equals(words.get(0))) {
                addCandidate(typed, CandidateType.RAW);
                if (!words.isEmpty()) {
                    completion = addCandidate(words.remove(0), CandidateType.RECOMMENDATION);
                }
            }
            for (String word : words) {
                if (!word.equals(typed) || candidates.isEmpty()) {
                    addCandidate(word, CandidateType.RECOMMENDATION);
                }
            }
        }
        composingText.undeterminedSyllables.clear();
        if (!rest.isEmpty()) {
            composingText.undeterminedSyllables.add(rest);
        }
        buildReadingCandidates(rest);

        DecodeResult result = new DecodeResult();
        result.composition = composingText.clone();
        result.candidates = new ArrayList<>(candidates);
        result.defaultCandidate = completionEnabled ? completion : null;
        result.readingCandidates = new ArrayList<>(readingCandidates);
        return result;
    }

    private Candidate addCandidate(String text, CandidateType type) {
        CandidateBuilder builder = new CandidateBuilder();
        builder.text = text;
        builder.type = type;
        builder.data = candidates.size();
        Candidate candidate = builder.build();
        candidates.add(candidate);
        return candidate;
    }

    /** A qwerty key is its own letter, so there is nothing to choose among. */
    protected void buildReadingCandidates(String rest) {
        readingCandidates.clear();
    }

    @Override
    public void reset() {
        composingText.clear();
        candidates.clear();
        readingCandidates.clear();
    }

    @Override
    public void close() {
        reset();
    }

    @Override
    public DecodeResult predict(String textBeforeCursor) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DecodeResult choosePrediction(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public DecodeResult cancel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onDeactivate() {
    }
}
