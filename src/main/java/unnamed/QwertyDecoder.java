package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.ime.legacy.DecodingResponse;
import com.google.android.apps.inputmethod.ime.legacy.latin.AbstractLatinDecoder;
import com.google.android.apps.inputmethod.ime.legacy.latin.LatinQwertyDecoder;
import com.google.android.apps.inputmethod.libs.framework.ime.legacy.IDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes letters typed on a qwerty keyboard into English words, through the older Latin decoder
 * it wraps: each of that decoder's responses is handed on as a DecodeResult, its candidates
 * carried over into this generation's Candidate.
 */
public class QwertyDecoder implements IDecoder, LatinDecoder {
    private final AbstractLatinDecoder decoder;

    public QwertyDecoder() {
        this(new LatinQwertyDecoder());
    }

    protected QwertyDecoder(AbstractLatinDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public void initialize(Context context) {
        decoder.initialize(context);
    }

    @Override
    public void setCompletionEnabled(boolean enabled) {
        decoder.setSpellCorrectionEnabled(enabled);
    }

    @Override
    public boolean accept(String key) {
        return decoder.accept(key);
    }

    @Override
    public DecodeResult search(String text) {
        return toResult(decoder.search(text));
    }

    @Override
    public DecodeResult search(String text, List masks) {
        return toResult(decoder.search(text, masks));
    }

    @Override
    public DecodeResult delSearch(int position) {
        return toResult(decoder.delSearch(position));
    }

    @Override
    public DecodeResult chooseWord(int index) {
        return toResult(decoder.chooseWord(index));
    }

    @Override
    public DecodeResult chooseSyllable(int index) {
        return toResult(decoder.chooseSyllable(index));
    }

    @Override
    public DecodeResult predict(String textBeforeCursor) {
        return toResult(decoder.predict(textBeforeCursor));
    }

    @Override
    public DecodeResult choosePrediction(int index) {
        return toResult(decoder.choosePrediction(index));
    }

    @Override
    public DecodeResult cancel() {
        return toResult(decoder.cancel());
    }

    @Override
    public void reset() {
        decoder.reset();
    }

    @Override
    public void close() {
        decoder.close();
    }

    @Override
    public void onActivate() {
        decoder.onActivate();
    }

    @Override
    public void onDeactivate() {
        decoder.onDeactivate();
    }

    /** The older decoder's correction, when it offers one, is the default pick. */
    private static DecodeResult toResult(DecodingResponse response) {
        DecodeResult result = new DecodeResult();
        result.composition = response.composingText;
        if (response.wordCandidates != null) {
            List<Candidate> candidates = new ArrayList<>();
            for (Object word : response.wordCandidates) {
                Candidate candidate = toCandidate(word);
                if (word == response.correctionWordCandidate) {
                    result.defaultCandidate = candidate;
                }
                candidates.add(candidate);
            }
            result.candidates = candidates;
        }
        if (response.syllableCandidates != null) {
            List<Candidate> readingCandidates = new ArrayList<>();
            for (Object syllable : response.syllableCandidates) {
                readingCandidates.add(toCandidate(syllable));
            }
            result.readingCandidates = readingCandidates;
        }
        return result;
    }

    /** A syllable candidate of the older decoder has only its reading text: that is shown. */
    private static Candidate toCandidate(Object old) {
        com.google.android.apps.inputmethod.core.Candidate candidate =
                (com.google.android.apps.inputmethod.core.Candidate) old;
        CandidateBuilder builder = new CandidateBuilder();
        builder.text = candidate.text != null ? candidate.text : candidate.readingText;
        builder.secondaryText = candidate.readingText;
        builder.type = candidate.type == com.google.android.apps.inputmethod.core.Candidate.Type.RAW
                ? CandidateType.RAW : CandidateType.RECOMMENDATION;
        builder.data = candidate.data;
        return builder.build();
    }
}
