package com.google.research.handwriting.classifiers;

import com.google.research.handwriting.base.HandwritingRecognizer;
import com.google.research.handwriting.base.HandwritingRecognizer$CancelStruct;
import com.google.research.handwriting.base.HandwritingRecognizer$SendingFeedbackFailedException;
import com.google.research.handwriting.base.RecognitionResult;
import com.google.research.handwriting.base.ScoredCandidate;
import com.google.research.handwriting.base.StrokeList;

import unnamed.CharClassifier;
import unnamed.DecodedPath;
import unnamed.WordDecoder;
import unnamed.Alphabet;

/**
 * A word recognizer implementation. Feedback is forwarded to the secondary recognizer, if one is
 * installed.
 */
public class WordRecognizer implements HandwritingRecognizer {
  private StrokeModel strokeModel;
  private SegmentModel segmentModel;
  private Alphabet alphabet;
  private CharClassifier charClassifier;
  private RecognizerConfig settings;
  private HandwritingRecognizer secondaryRecognizer;

  @Override
  public RecognitionResult recognize(StrokeList strokeList, HandwritingRecognizer$CancelStruct cancelMe) {
    // Constructs a WordLattice for this set of strokes.
    WordLattice wordLattice = new WordLattice(strokeModel, segmentModel, strokeList, alphabet,
        settings.latticeOptions);
    wordLattice.build();
    // Cancellation is only polled between stages, so a cancel takes effect once the running stage
    // returns, and any partial work is discarded.
    if (cancelMe.isCanceled()) {
      return RecognitionResult.CANCELED;
    }

    // Prunes the lattice before decoding.
    wordLattice.prune();
    if (cancelMe.isCanceled()) {
      return RecognitionResult.CANCELED;
    }

    // Decodes the lattice to get a DecodedPath.
    WordDecoder decoder = new WordDecoder(wordLattice, charClassifier, alphabet,
        settings.decoderOptions);
    // Checked once more between building the decoder and running it.
    if (cancelMe.isCanceled()) {
      return RecognitionResult.CANCELED;
    }
    DecodedPath decodedPath = decoder.decode();
    if (cancelMe.isCanceled()) {
      return RecognitionResult.CANCELED;
    }

    // Gets the string representation of this DecodePath.
    String text = decodedPath.toText(false, alphabet);
    if (cancelMe.isCanceled()) {
      return RecognitionResult.CANCELED;
    }

    // Constructs a WordRecognitionResult with above word lattice state.
    // The final string eliminates spaces.
    WordRecognizer$WordRecognitionResult recoResult = new WordRecognizer$WordRecognitionResult("");
    // There is always a single candidate with a fixed score of 0.0, and every space is stripped,
    // so "a b" becomes "ab".
    recoResult.addCandidate(new ScoredCandidate(text.replaceAll(" ", ""), 0.0f));
    // The result keeps a reference to the lattice.
    recoResult.setWordState(wordLattice);
    return recoResult;
  }

  @Override
  public void feedback(String uid, StrokeList strokes, String label, String referenceText)
      throws HandwritingRecognizer$SendingFeedbackFailedException {
    // The following code passes the data to secondary recognizer as a "regular" data collection
    // mode example with a modified label.
    if (hasSecondaryRecognizer()) {
      // Labels are prefixed, so "x" becomes "datacollector_x", and a failure from the secondary
      // recognizer reaches the caller. Without one, feedback is dropped.
      this.secondaryRecognizer.feedback(uid, strokes, "datacollector_" + label, referenceText);
    }
  }

  public boolean hasSecondaryRecognizer() {
    return this.secondaryRecognizer != null;
  }

  @Override
  public void setSecondaryRecognizer(HandwritingRecognizer secondaryRecognizer) {
    // Passing null removes the secondary recognizer, making feedback a no-op.
    this.secondaryRecognizer = secondaryRecognizer;
  }
}
