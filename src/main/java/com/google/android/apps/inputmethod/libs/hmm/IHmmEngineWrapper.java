package com.google.android.apps.inputmethod.libs.hmm;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

import java.util.Iterator;
import java.util.List;

import unnamed.Candidate;
import unnamed.ComposingText;
import unnamed.FakeKeyboardLayout;
import unnamed.SeparatorType;
import unnamed.TokenSourceType;
import unnamed.TouchData;

/**
 * Wrapper of an HMM engine that an IME decodes through: input, composing text, candidates and
 * their selection.
 */
public interface IHmmEngineWrapper {

  /**
   * How bulk input goes on: NEW decodes a new trail, UPDATE continues the last one.
   */
  enum BulkInputOperation {
    NEW,
    UPDATE
  }

  void close();

  void refreshData();

  void reset();

  int getInputLength();

  int getInputEndIndex();

  boolean isComposing();

  int getNumberOfCandidateSelections();

  int getNumberOfTokenCandidateSelections();

  int getLastSelectedCandidateIndex();

  boolean isAllInputConverted(boolean lastSegmentConverted);

  boolean isAllInputBulkInput();

  boolean isLastInputBulkInput();

  ComposingText getComposingText(IHmmComposingTextRenderer renderer);

  String getLastUnconvertedUnit();

  String getComposingSourceText();

  String getConvertedComposingText();

  String[] getComposingTokenTypes();

  int[] getComposingTokenLanguages();

  String getTextBeforeCursor();

  void setTextBeforeCursor(String text, boolean usePenalty);

  void setTextBeforeCursorNeedSeparator(boolean needSeparator);

  boolean input(KeyData[] data, float[] score, int keyLayoutIndex);

  boolean input(KeyData[] data, float[] score, int keyLayoutIndex, boolean isTyping);

  boolean bulkInputTouchData(TouchData data);

  boolean setKeyboardLayout(FakeKeyboardLayout fakeLayout);

  boolean bulkInputWithNativePointer(long trailPointer, BulkInputOperation op);

  boolean bulkInputWithHandwritingLatticeNativePointer(long trailPointer, BulkInputOperation op,
      int[] callbacks);

  boolean inputTokenSeparator();

  boolean inputSeparator(SeparatorType separatorType);

  List<Candidate> getTokenCandidates();

  void setTokenCandidateListEnabled(boolean isEnabled);

  void selectTokenCandidate(Candidate candidate);

  boolean unselectTokenCandidate();

  Iterator<Candidate> createCandidateIterator();

  boolean isCandidateHighlighted(Candidate candidate);

  void highlightCandidate(Candidate candidate);

  void selectCandidate(Candidate candidate);

  void deleteCandidate(Candidate candidate);

  void selectHighlightedCandidate();

  boolean unselectCandidate();

  boolean deleteLastInput(boolean allowHardDelete);

  boolean deleteLastToken();

  List<Candidate> getPredictions();

  String[] getCandidateNormalizedTokens(Candidate candidate);

  void addUserDictionaryDataId(String datasourceName);

  void setDelegate(IHmmEngineWrapperDelegate delegate);

  String getCandidateOriginalText(Candidate candidate);

  boolean isCandidateListEnabled();

  void setCandidateListEnabled(boolean isEnabled);

  boolean isValidCandidate(Candidate candidate);

  boolean isValidTokenCandidate(Candidate candidate);

  void fillCandidateTokens(int candidateIndex, List<IHmmComposingTextRenderer.Token> tokens);

  boolean isAutoCompletionCandidate(Candidate candidate);

  boolean isConfidentTokenPathCandidate(Candidate candidate);

  int getNumberOfCandidates();

  int selectAllTokens();

  int selectTokensByRange(int start, int end);

  int getLastTokenStartIndexFromComposing();

  int addInputEdge(int startVertexIndex, int endVertexIndex, KeyData key,
      TokenSourceType tokenSourceType);

  String getLastInput();
}
