package com.google.android.apps.inputmethod.libs.chinese.ime.hmm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.BaseDecodeProcessor;
import com.google.android.apps.inputmethod.libs.framework.ime.IImeProcessorDelegate;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.AbstractComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapperDelegate;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.inputmethod.pinyin.R;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Candidate;
import unnamed.ChineseConverter;
import unnamed.ConvertState;
import unnamed.DictionaryType;
import unnamed.KeyDataUtil;
import unnamed.Metrics;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/**
 * Decode processor over an HMM engine wrapper, the processor-chain form of
 * {@link AbstractHmmChineseIme}: keys go into the engine, the composing text shows the typed
 * reading, the engine's candidates are offered, and picking candidates until all input is
 * converted commits the text and teaches the user dictionary the phrase.
 */
public abstract class AbstractHmmChineseDecodeProcessor extends BaseDecodeProcessor
    implements IHmmEngineWrapperDelegate, ISpecialEventHandler.Delegate,
        AbstractHmmEngineFactory.OnMutableDataChangedListener {

  protected IHmmEngineWrapper mHmmEngineWrapper;
  protected boolean mHasComposingText;

  private final List<Candidate> candidateList = new ArrayList<>();
  private Iterator<Candidate> candidateIterator;
  private AbstractComposingTextRenderer composingTextRenderer;
  private AbstractComposingTextRenderer readingTextRenderer;
  private MutableDictionaryAccessorInterface userDictionary;
  private final ConvertedComposingText convertedText = new ConvertedComposingText();
  private boolean mutableDataChanged;
  private ChineseConverter traditionalConverter;

  protected abstract IHmmEngineWrapper createHmmEngineWrapper();

  protected abstract AbstractHmmEngineFactory getHmmEngineFactory();

  /** The dictionary that phrases picked in several parts are learned into. */
  protected abstract MutableDictionaryAccessorInterface getUserDictionaryAccessor(Context context);

  /**
   * A second dictionary the processor's words may go to (English words for pinyin, the optional
   * dictionary for handwriting); nothing is learned into it here.
   */
  protected MutableDictionaryAccessorInterface getAdditionalDictionaryAccessor(Context context) {
    return null;
  }

  /** The decode mode the keys go into the engine with. */
  protected int getDecodeMode() {
    return 1;
  }

  protected boolean isAutoCommitEnabled() {
    return false;
  }

  /** Whether the picked candidate is committed once all input is converted. */
  protected boolean shouldAutoCommit(boolean retainCandidate) {
    return true;
  }

  /** Whether the engine's token candidates are offered as reading candidates. */
  protected boolean shouldShowReadingTextCandidates() {
    return true;
  }

  @Override
  public void initialize(Context context, IImeProcessorDelegate delegate, SoftKeyProperties ime) {
    super.initialize(context, delegate, ime);
    userDictionary = getUserDictionaryAccessor(context);
    getHmmEngineFactory().addOnMutableDataChangedListener(this);
  }

  @Override
  public void onImeActivate(EditorInfo editorInfo) {
    if (mHmmEngineWrapper == null) {
      mHmmEngineWrapper = createHmmEngineWrapper();
      mHmmEngineWrapper.setDelegate(this);
    } else if (mutableDataChanged) {
      mHmmEngineWrapper.refreshData();
    }
    mutableDataChanged = false;
    traditionalConverter =
        isScTcConversionEnabled() ? ChineseConverter.getInstance(mContext) : null;
    onEngineReady();
    resetInternalStates();
  }

  /** Called on each activation once the engine wrapper is there. */
  protected void onEngineReady() {
  }

  @Override
  public void onImeDeactivate() {
    onFinishComposing();
  }

  @Override
  public void onImeClosed() {
    getHmmEngineFactory().removeOnMutableDataChangedListener(this);
    if (mHmmEngineWrapper != null) {
      mHmmEngineWrapper.close();
      mHmmEngineWrapper = null;
    }
  }

  @Override
  public void onMutableDataChanged(DictionaryType dictionaryType) {
    mutableDataChanged = true;
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    return event.keyData != null && event.keyData.length > 0 && event.keyData[0] != null;
  }

  @Override
  public boolean isComposing() {
    return mHmmEngineWrapper != null && mHmmEngineWrapper.isComposing();
  }

  public Metrics getMetrics() {
    return mMetrics;
  }

  // ---- renderers

  /**
   * Shows converted segments by their text, convertible ones by their tokens and the rest by the
   * typed input units.
   */
  protected AbstractComposingTextRenderer getComposingTextRenderer() {
    if (composingTextRenderer == null) {
      composingTextRenderer = AbstractHmmChineseIme.newComposingTextRenderer();
    }
    return composingTextRenderer;
  }

  /** Shows the reading of a candidate by its tokens. */
  protected AbstractComposingTextRenderer getReadingTextRenderer() {
    if (readingTextRenderer == null) {
      readingTextRenderer = AbstractHmmChineseIme.newReadingTextRenderer();
    }
    return readingTextRenderer;
  }

  @Override
  public IHmmComposingTextRenderer getCandidateReadingTextRenderer() {
    return getReadingTextRenderer();
  }

  // ---- locales: the engine decodes simplified Chinese; traditional is shown when asked for

  protected int getInternalLocale() {
    return 1;
  }

  protected int getDisplayLocale() {
    return getInternalLocale();
  }

  protected boolean isScTcConversionEnabled() {
    return mPreferences.getBoolean(R.string.pref_key_chinese_traditional_input, false);
  }

  // ---- IHmmEngineWrapperDelegate

  @Override
  public String convertText(String text) {
    return traditionalConverter == null || getDisplayLocale() == getInternalLocale()
        ? text : traditionalConverter.toTraditional(text);
  }

  // ---- ISpecialEventHandler.Delegate, for the helpers such as the gesture handler

  /** Opens a data file of the assets, or returns null when there is none. */
  @Override
  public Pair<FileInputStream, AssetFileDescriptor> openDataFile(String fileName) {
    return AbstractHmmChineseIme.openAsset(mContext, fileName);
  }

  @Override
  public void sendKeyData(KeyData keyData, int metaKeyMask) {
    doSendKeyData(keyData, metaKeyMask);
  }

  /** The helper's input is taken while the engine has room for more input. */
  @Override
  public boolean acceptMoreInput() {
    return AbstractHmmChineseIme.hasRoomForInput(mHmmEngineWrapper);
  }

  @Override
  public void finishComposing() {
    onFinishComposing();
  }

  /** Shows the current composing text and candidates. */
  @Override
  public void updateImeDelegate() {
    String text = composingText();
    mHasComposingText = !text.isEmpty();
    doSetComposing(text, 1);
    candidateIterator = mHmmEngineWrapper.createCandidateIterator();
    candidateList.clear();
    doUpdateTextCandidates(candidateIterator != null && candidateIterator.hasNext());
    List<Candidate> tokenCandidates = mHmmEngineWrapper.getTokenCandidates();
    if (shouldShowReadingTextCandidates() && tokenCandidates != null) {
      doSetReadingTextCandidates(tokenCandidates);
    }
  }

  // ---- key handling used by the subclasses

  /** The keys go into the engine; keys it refuses while composing are swallowed. */
  protected boolean handleKeyDataByEngine(PooledKeyEvent event) {
    if (!mHmmEngineWrapper.input(event.keyData, event.scores, getDecodeMode())) {
      return isComposing();
    }
    updateImeDelegate();
    return true;
  }

  /** Undoes the last selection or input; without composing text it only clears candidates. */
  protected boolean performDelete() {
    if (!isComposing()) {
      if (candidateList.isEmpty()) {
        return false;
      }
      resetInternalStates();
      return true;
    }
    AbstractHmmChineseIme.undoLastInput(mHmmEngineWrapper);
    if (isComposing()) {
      updateImeDelegate();
    } else {
      resetInternalStates();
    }
    return true;
  }

  /** Nothing is cached between keys: a learned phrase goes to the user dictionary at once. */
  protected void clearLastUserWordCache() {
  }

  /**
   * Picks the highlighted or first candidate, committing once all input is converted; with no
   * candidate the input is committed as typed. False when nothing is composed.
   */
  protected boolean selectHighlightedCandidateAndMaybeFinishComposing(String reason) {
    if (!isComposing()) {
      return false;
    }
    Candidate candidate = candidateList.isEmpty() ? nextCandidate() : candidateList.get(0);
    for (Candidate shown : candidateList) {
      if (mHmmEngineWrapper.isCandidateHighlighted(shown)) {
        candidate = shown;
      }
    }
    if (candidate == null) {
      return commitComposing(reason);
    }
    onSelectTextCandidate(candidate, false);
    return true;
  }

  /** Commits the reading as typed, without its syllable separators; false when not composing. */
  protected boolean commitComposing(String reason) {
    if (!isComposing()) {
      return false;
    }
    commitTextAndResetInternalStates(
        composingText().replace("'", ""), ConvertState.ORIGINAL, false);
    return true;
  }

  protected void commitTextAndResetInternalStates(
      String text, ConvertState convertState, boolean afterConversion) {
    if (text != null && !text.isEmpty()) {
      doCommitText(text, convertState, afterConversion, 1);
    }
    resetInternalStates();
  }

  /** The delimiter separates syllables while composing. */
  protected boolean decodeSeparator(KeyData keyData, String delimiter) {
    if (!isComposing() || !KeyDataUtil.isTextKey(keyData) || !delimiter.equals(keyData.data)) {
      return false;
    }
    if (mHmmEngineWrapper.inputTokenSeparator()) {
      updateImeDelegate();
    }
    return true;
  }

  /**
   * Punctuation and other symbols first commit what is composed, by its first candidate, then
   * themselves.
   */
  protected boolean decodePunctuationKeys(KeyData keyData) {
    if (!AbstractHmmChineseIme.isSymbol(keyData)) {
      return false;
    }
    commitByFirstCandidate();
    doCommitText((String) keyData.data, ConvertState.NONE, false, 1);
    return true;
  }

  /** Text the engine does not take ends the composing and goes in as it is. */
  protected boolean commitTextKey(KeyData keyData) {
    if (!(keyData.data instanceof String) || !KeyDataUtil.isTextKey(keyData)) {
      return false;
    }
    commitByFirstCandidate();
    doCommitText((String) keyData.data, ConvertState.NONE, false, 1);
    return true;
  }

  // ---- BaseDecodeProcessor hooks

  @Override
  public void onFinishComposing() {
    if (isComposing()) {
      commitTextAndResetInternalStates(
          composingText().replace("'", ""), ConvertState.ORIGINAL, false);
    }
  }

  @Override
  public void onAbortComposing() {
    resetInternalStates();
  }

  @Override
  public boolean onRequestCandidates(int maxCandidates) {
    List<Candidate> batch = AbstractHmmChineseIme.nextCandidates(candidateIterator, maxCandidates);
    Candidate selected = candidateList.isEmpty() && !batch.isEmpty() && isComposing()
        ? batch.get(0) : null;
    candidateList.addAll(batch);
    doAppendTextCandidates(
        batch, selected, candidateIterator != null && candidateIterator.hasNext());
    return true;
  }

  /**
   * An engine candidate converts its part of the input; once all input is converted the text is
   * committed. Other candidates, such as symbols, are committed as they are.
   */
  @Override
  public boolean onSelectTextCandidate(Candidate candidate, boolean caseOrSpellingChange) {
    if (candidate == null) {
      return false;
    }
    if (!isComposing() || !mHmmEngineWrapper.isValidCandidate(candidate)) {
      commitTextAndResetInternalStates(candidate.text.toString(), ConvertState.NONE, false);
      return true;
    }
    mHmmEngineWrapper.selectCandidate(candidate);
    if (mHmmEngineWrapper.isAllInputConverted(true) && shouldAutoCommit(false)) {
      commitConvertedText();
    } else {
      updateImeDelegate();
    }
    return true;
  }

  @Override
  public boolean onDeleteCandidate(Candidate candidate) {
    if (mHmmEngineWrapper == null || !mHmmEngineWrapper.isValidCandidate(candidate)) {
      return false;
    }
    mHmmEngineWrapper.deleteCandidate(candidate);
    updateImeDelegate();
    return true;
  }

  // ---- state

  protected void resetInternalStates() {
    if (mHmmEngineWrapper != null) {
      mHmmEngineWrapper.reset();
    }
    if (mHasComposingText) {
      doSetComposing("", 1);
      mHasComposingText = false;
    }
    resetConvertedText(convertedText);
    candidateIterator = null;
    if (!candidateList.isEmpty()) {
      candidateList.clear();
      doUpdateTextCandidates(false);
    }
    onResetInternalStates();
  }

  /** Clears what was taken from the converted text. */
  protected void resetConvertedText(ConvertedComposingText convertedText) {
    AbstractHmmChineseIme.clearConvertedText(convertedText);
  }

  /** Hook for subclasses to reset their own state with the processor's. */
  protected void onResetInternalStates() {
  }

  private String composingText() {
    return mHmmEngineWrapper == null
        ? "" : mHmmEngineWrapper.getComposingText(getComposingTextRenderer()).text.toString();
  }

  private Candidate nextCandidate() {
    return candidateIterator != null && candidateIterator.hasNext()
        ? candidateIterator.next() : null;
  }

  /** Commits the composing input by its first candidates, or as typed when there are none. */
  private void commitByFirstCandidate() {
    if (!isComposing()) {
      return;
    }
    Candidate candidate = candidateList.isEmpty() ? nextCandidate() : candidateList.get(0);
    if (candidate != null) {
      onSelectTextCandidate(candidate, false);
    }
    onFinishComposing();
  }

  private void commitConvertedText() {
    convertedText.text = convertText(mHmmEngineWrapper.getConvertedComposingText());
    AbstractHmmChineseIme.learnPhrase(mHmmEngineWrapper, userDictionary, getHmmEngineFactory());
    convertedText.isFullMatch = true;
    commitTextAndResetInternalStates(convertedText.text, ConvertState.CONVERTED, true);
  }
}
