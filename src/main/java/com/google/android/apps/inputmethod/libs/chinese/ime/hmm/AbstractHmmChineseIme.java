package com.google.android.apps.inputmethod.libs.chinese.ime.hmm;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.util.Pair;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IUserMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.AbstractComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmIme;
import com.google.android.apps.inputmethod.libs.hmm.HmmEngineInterface;
import com.google.android.apps.inputmethod.libs.hmm.ConvertedComposingText;
import com.google.android.apps.inputmethod.libs.hmm.IHmmComposingTextRenderer;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.inputmethod.pinyin.R;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Candidate;
import unnamed.ChineseConverter;
import unnamed.DictionaryType;
import unnamed.ImeEventReason;
import unnamed.KeyDataUtil;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.SpecialKey;
import unnamed.UserMetricsFactory;

/**
 * Chinese IME over an HMM engine wrapper: keys go into the engine, the composing text shows the
 * typed reading, the engine's candidates are offered, and picking candidates until all input is
 * converted commits the text and teaches the user dictionary the phrase.
 */
public abstract class AbstractHmmChineseIme extends AbstractHmmIme
    implements ISpecialEventHandler.Delegate {

  protected IHmmEngineWrapper mHmmEngineWrapper;
  protected boolean mHasComposingText;
  protected KeyData pendingKeyData;
  /** When set, a space with nothing composed and no candidates is taken by the IME. */
  protected boolean isSpaceCommitEnabled;
  protected boolean isAutoSelectEnabled = true;
  /** Candidates handed to the keyboard since the last update. */
  protected final List<Candidate> candidateList = new ArrayList<>();

  private Iterator<Candidate> candidateIterator;
  private AbstractComposingTextRenderer composingTextRenderer;
  private AbstractComposingTextRenderer candidateTextRenderer;
  private MutableDictionaryAccessorInterface userDictionaryAccessor;
  private MutableDictionaryAccessorInterface secondaryDictionaryAccessor;
  private final ConvertedComposingText convertedText = new ConvertedComposingText();
  private boolean mutableDataChanged;
  /** Set when the user asks for traditional characters: candidates and commits are converted. */
  private ChineseConverter traditionalConverter;
  /** What the IME's helpers, such as the gesture handler, report to. */
  protected IUserMetrics mUserMetrics;

  protected abstract IHmmEngineWrapper createHmmEngineWrapper();

  protected abstract AbstractHmmEngineFactory getHmmEngineFactory();

  protected abstract MutableDictionaryAccessorInterface createUserDictionaryAccessor(
      Context context);

  protected abstract MutableDictionaryAccessorInterface createSecondaryDictionaryAccessor(
      Context context);

  /** True for key data that goes into the engine as input. */
  public abstract boolean isAcceptedByEngine(KeyData keyData);

  @Override
  public void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate imeDelegate) {
    super.initialize(context, imeDef, imeDelegate);
    mUserMetrics = UserMetricsFactory.create();
    composingTextRenderer = createComposingTextRenderer();
    candidateTextRenderer = createCandidateTextRenderer();
    userDictionaryAccessor = createUserDictionaryAccessor(context);
    secondaryDictionaryAccessor = createSecondaryDictionaryAccessor(context);
    getHmmEngineFactory().addOnMutableDataChangedListener(this);
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    if (mHmmEngineWrapper == null) {
      mHmmEngineWrapper = createHmmEngineWrapper();
      mHmmEngineWrapper.setDelegate(this);
    } else if (mutableDataChanged) {
      mHmmEngineWrapper.refreshData();
    }
    mutableDataChanged = false;
    traditionalConverter = preferences.getBoolean(R.string.pref_key_chinese_traditional_input, false)
        ? ChineseConverter.getInstance(context) : null;
    isAutoSelectEnabled = true;
    resetInternalStates();
  }

  @Override
  public void onDeactivate() {
    finishComposing();
    super.onDeactivate();
  }

  @Override
  public void close() {
    getHmmEngineFactory().removeOnMutableDataChangedListener(this);
    if (mHmmEngineWrapper != null) {
      mHmmEngineWrapper.close();
      mHmmEngineWrapper = null;
    }
    super.close();
  }

  @Override
  public void onMutableDataChanged(DictionaryType dictionaryType) {
    mutableDataChanged = true;
  }

  // ---- renderers

  /**
   * Shows converted segments by their text, convertible ones by their tokens and the rest by the
   * typed input units.
   */
  protected AbstractComposingTextRenderer createComposingTextRenderer() {
    return newComposingTextRenderer();
  }

  /** Shows the reading of a candidate by its tokens. */
  protected AbstractComposingTextRenderer createCandidateTextRenderer() {
    return newReadingTextRenderer();
  }

  /** The composing text renderer of the IME and of the decode processor. */
  static AbstractComposingTextRenderer newComposingTextRenderer() {
    return new AbstractComposingTextRenderer() {
      @Override
      public int startSegment(int segmentType, boolean isTargeted) {
        return segmentType == 0 ? 1 : segmentType == 1 ? 2 : 4;
      }
    };
  }

  /** The reading text renderer of the IME and of the decode processor. */
  static AbstractComposingTextRenderer newReadingTextRenderer() {
    return new AbstractComposingTextRenderer() {
      @Override
      public int startSegment(int segmentType, boolean isTargeted) {
        return 2;
      }
    };
  }

  @Override
  public IHmmComposingTextRenderer getCandidateReadingTextRenderer() {
    return candidateTextRenderer;
  }

  // ---- IAsyncImeHelper

  @Override
  public boolean shouldHandle(PooledKeyEvent keyEvent) {
    return keyEvent.keyData != null && keyEvent.keyData.length > 0 && keyEvent.keyData[0] != null;
  }

  @Override
  public boolean shouldDiscardPreviousInput(PooledKeyEvent previous, PooledKeyEvent current) {
    return false;
  }

  @Override
  public boolean isComposing() {
    return mHmmEngineWrapper != null && mHmmEngineWrapper.isComposing();
  }

  // ---- IHmmEngineWrapperDelegate

  @Override
  public String convertText(String text) {
    return traditionalConverter == null ? text : traditionalConverter.toTraditional(text);
  }

  // ---- ISpecialEventHandler.Delegate, for the helpers such as the gesture handler

  /** Opens a data file of the assets, or returns null when there is none. */
  @Override
  public Pair<FileInputStream, AssetFileDescriptor> openDataFile(String fileName) {
    return openAsset(context, fileName);
  }

  static Pair<FileInputStream, AssetFileDescriptor> openAsset(Context context, String fileName) {
    try {
      AssetFileDescriptor descriptor = context.getAssets().openFd(fileName);
      return Pair.create(descriptor.createInputStream(), descriptor);
    } catch (IOException e) {
      return null;
    }
  }

  @Override
  public void sendKeyData(KeyData keyData, int metaKeyMask) {
    PooledKeyEvent event = PooledKeyEvent.obtain(keyData);
    event.metaKeyMask = metaKeyMask;
    imeDelegate.sendEvent(event);
  }

  /** The helper's input is taken while the engine has room for more input. */
  @Override
  public boolean acceptMoreInput() {
    return hasRoomForInput(mHmmEngineWrapper);
  }

  static boolean hasRoomForInput(IHmmEngineWrapper engineWrapper) {
    return engineWrapper != null
        && engineWrapper.getInputLength() < HmmEngineInterface.MAX_END_VERTEX;
  }

  // ---- AppCompletionsHelper.Delegate

  @Override
  public void showCandidatesFromEngine() {
    updateImeDelegate();
  }

  @Override
  public void onCommitCompletion() {
    resetInternalStates();
  }

  @Override
  public void showAppCompletionList(Iterator<Candidate> candidates) {
    updateTextCandidates(candidates);
  }

  // ---- key handling used by the subclasses

  /** Engine type of the metrics. */
  protected int getEngineType() {
    return 0;
  }

  /** The keyboard layout the engine decodes the keys against. */
  protected int getKeyboardMode() {
    return 0;
  }

  /** The split keyboard is not offered here. */
  protected boolean isSplitKeyboard() {
    return false;
  }

  protected boolean isAutoCommitEnabled() {
    return true;
  }

  protected boolean handleKeyEvent(KeyData[] keyData, float[] scores, int flags) {
    pendingKeyData = null;
    if (!mHmmEngineWrapper.input(keyData, scores, getKeyboardMode())) {
      // Keys the engine refuses while composing are swallowed.
      return isComposing();
    }
    updateImeDelegate();
    return true;
  }

  protected boolean handleDeleteKey() {
    pendingKeyData = null;
    if (!isComposing()) {
      if (candidateList.isEmpty()) {
        return false;
      }
      resetInternalStates();
      return true;
    }
    undoLastInput(mHmmEngineWrapper);
    if (isComposing()) {
      updateImeDelegate();
    } else {
      resetInternalStates();
    }
    return true;
  }

  /**
   * Space picks the highlighted or first candidate; enter commits the typed text. Nothing is
   * handled while not composing.
   */
  protected boolean handleSpecialKey(SpecialKey specialKey) {
    if (!isComposing()) {
      return false;
    }
    if (specialKey == SpecialKey.ENTER) {
      commitTextAndResetInternalStates(getEnterCommitText());
      return true;
    }
    Candidate candidate = candidateList.isEmpty() ? nextCandidate() : candidateList.get(0);
    if (candidate == null) {
      commitTextAndResetInternalStates(getEnterCommitText());
    } else {
      selectTextCandidate(candidate, true);
    }
    return true;
  }

  /** What Enter commits while composing: the composing text as shown. */
  protected String getEnterCommitText() {
    return composingText();
  }

  /** Commits the composing input by its first candidates and tells of it with the reason. */
  protected void commitWithEvent(IUserMetrics.CommitReason reason) {
    commitComposing();
    onImeEvent(reason, ImeEventReason.COMMITTED);
  }

  protected void onImeEvent(IUserMetrics.CommitReason event, ImeEventReason reason) {
    onImeEvent(event, reason, null);
  }

  /** Hears that input was committed or cancelled, for the subclasses' helpers. */
  protected void onImeEvent(
      IUserMetrics.CommitReason event, ImeEventReason reason, String text) {
  }

  /** The engine's context loses the character before the cursor, which the editor deletes. */
  protected void deletePrecedingText() {
    String before = mHmmEngineWrapper == null ? null : mHmmEngineWrapper.getTextBeforeCursor();
    if (before != null && !before.isEmpty()) {
      mHmmEngineWrapper.setTextBeforeCursor(
          before.substring(0, before.offsetByCodePoints(before.length(), -1)), false);
    }
  }

  /** Handles the special key when composing; false leaves the key to the caller. */
  protected boolean canHandleSpecialKey(SpecialKey specialKey) {
    return isComposing() && handleSpecialKey(specialKey);
  }

  /** The delimiter separates syllables while composing. */
  protected boolean handleKeyDataWithDelimiter(KeyData keyData, String delimiter) {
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
  protected boolean handleKeyDataAsSymbol(KeyData keyData) {
    if (!isSymbol(keyData)) {
      return false;
    }
    commitComposing();
    commitText((String) keyData.data);
    return true;
  }

  /** Text key data that starts with neither a letter nor a digit, such as punctuation. */
  static boolean isSymbol(KeyData keyData) {
    if (!(keyData.data instanceof String) || !KeyDataUtil.isTextKey(keyData)) {
      return false;
    }
    String text = (String) keyData.data;
    return !text.isEmpty() && !Character.isLetterOrDigit(text.codePointAt(0));
  }

  /** Letters the engine does not take end the composing and go in as they are. */
  protected boolean handleKeyDataAsLetter(KeyData keyData) {
    if (!(keyData.data instanceof String) || !KeyDataUtil.isTextKey(keyData)) {
      return false;
    }
    commitComposing();
    commitText((String) keyData.data);
    return true;
  }

  // ---- IIme

  @Override
  public void finishComposing() {
    if (isComposing()) {
      commitTextAndResetInternalStates(composingText());
    }
  }

  @Override
  public void abortComposing() {
    resetInternalStates();
  }

  @Override
  public void requestCandidates(int count) {
    List<Candidate> batch = nextCandidates(candidateIterator, count);
    Candidate selected = null;
    if (candidateList.isEmpty() && !batch.isEmpty() && isAutoSelectEnabled && isComposing()) {
      selected = batch.get(0);
    }
    candidateList.addAll(batch);
    imeDelegate.appendTextCandidates(batch, selected,
        candidateIterator != null && candidateIterator.hasNext());
  }

  /**
   * An engine candidate converts its part of the input; once all input is converted the text is
   * committed. Other candidates, such as symbols, are committed as they are. A candidate that
   * is only selected (highlighted by the candidate view, not picked) changes nothing.
   */
  @Override
  public void selectTextCandidate(Candidate candidate, boolean commit) {
    if (candidate == null || !commit) {
      return;
    }
    if (!isComposing() || !mHmmEngineWrapper.isValidCandidate(candidate)) {
      commitTextAndResetInternalStates(candidate.text.toString());
      return;
    }
    mHmmEngineWrapper.selectCandidate(candidate);
    if (mHmmEngineWrapper.isAllInputConverted(true)) {
      commitConvertedText();
    } else {
      updateImeDelegate();
    }
  }

  @Override
  public void deleteCandidate(Candidate candidate) {
    if (mHmmEngineWrapper != null && mHmmEngineWrapper.isValidCandidate(candidate)) {
      mHmmEngineWrapper.deleteCandidate(candidate);
      updateImeDelegate();
    }
  }

  // ---- state

  /** Shows the current composing text and candidates. */
  public void updateImeDelegate() {
    String text = composingText();
    mHasComposingText = !text.isEmpty();
    imeDelegate.setComposingText(text, 1);
    updateTextCandidates(mHmmEngineWrapper.createCandidateIterator());
    // The readings that the input so far can spell (the syllables of 9-key digits), or none.
    imeDelegate.setReadingTextCandidates(mHmmEngineWrapper.getTokenCandidates());
  }

  /** A picked reading fixes that part of the input. */
  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean commit) {
    mHmmEngineWrapper.selectTokenCandidate(candidate);
    updateImeDelegate();
  }

  protected void updateTextCandidates(Iterator<Candidate> candidates) {
    candidateIterator = candidates;
    candidateList.clear();
    imeDelegate.textCandidatesUpdated(candidates != null && candidates.hasNext());
  }

  protected void commitText(String text) {
    imeDelegate.commitText(text, false, 1);
  }

  protected void resetInternalStates() {
    pendingKeyData = null;
    if (mHmmEngineWrapper != null) {
      mHmmEngineWrapper.reset();
    }
    if (mHasComposingText) {
      imeDelegate.setComposingText("", 1);
      mHasComposingText = false;
    }
    resetConvertedText(convertedText);
    candidateIterator = null;
    if (!candidateList.isEmpty()) {
      candidateList.clear();
      imeDelegate.textCandidatesUpdated(false);
    }
    imeDelegate.setReadingTextCandidates(null);
    onResetInternalStates();
  }

  /** Hook for subclasses to reset their own state with the IME's. */
  protected void onResetInternalStates() {
  }

  /** Clears what was taken from the converted text. */
  protected void resetConvertedText(ConvertedComposingText convertedText) {
    clearConvertedText(convertedText);
  }

  static void clearConvertedText(ConvertedComposingText convertedText) {
    convertedText.text = null;
    convertedText.tokens = null;
    convertedText.languageIds = null;
    convertedText.isFullMatch = false;
  }

  /** The last candidate selection is undone, or else the last input deleted. */
  static void undoLastInput(IHmmEngineWrapper engineWrapper) {
    if (!engineWrapper.unselectCandidate()) {
      engineWrapper.deleteLastInput(true);
    }
  }

  private String composingText() {
    return mHmmEngineWrapper == null
        ? "" : mHmmEngineWrapper.getComposingText(composingTextRenderer).text.toString();
  }

  /** Up to count candidates, and at least one, from what the iterator has left. */
  static List<Candidate> nextCandidates(Iterator<Candidate> candidates, int count) {
    List<Candidate> batch = new ArrayList<>();
    while (candidates != null && candidates.hasNext() && batch.size() < Math.max(count, 1)) {
      batch.add(candidates.next());
    }
    return batch;
  }

  private Candidate nextCandidate() {
    return candidateIterator != null && candidateIterator.hasNext()
        ? candidateIterator.next() : null;
  }

  /** Commits the composing input by its first candidates, or as typed when there are none. */
  private void commitComposing() {
    if (!isComposing()) {
      return;
    }
    Candidate candidate = candidateList.isEmpty() ? nextCandidate() : candidateList.get(0);
    if (candidate != null) {
      selectTextCandidate(candidate, true);
    }
    if (isComposing()) {
      commitTextAndResetInternalStates(composingText());
    }
  }

  private void commitConvertedText() {
    convertedText.text = convertText(mHmmEngineWrapper.getConvertedComposingText());
    convertedText.isFullMatch = true;
    learnPhrase(mHmmEngineWrapper, userDictionaryAccessor, getHmmEngineFactory());
    commitTextAndResetInternalStates(convertedText.text);
  }

  /** A phrase picked in several parts is learned as one word, under its typed tokens. */
  static void learnPhrase(IHmmEngineWrapper engineWrapper,
      MutableDictionaryAccessorInterface userDictionary, AbstractHmmEngineFactory factory) {
    if (engineWrapper.getNumberOfCandidateSelections() <= 1 || userDictionary == null) {
      return;
    }
    String[] tokens = readingTokens(engineWrapper);
    if (tokens.length > 0) {
      userDictionary.insertOrUpdate(
          tokens, engineWrapper.getConvertedComposingText(), 0, 0, 1, true);
      factory.notifyMutableDictionaryDataChanged(DictionaryType.USER_DICTIONARY);
    }
  }

  /** The typed tokens of the composing input, e.g. "zhong" and "wen". */
  private static String[] readingTokens(IHmmEngineWrapper engineWrapper) {
    final List<String> tokens = new ArrayList<>();
    engineWrapper.getComposingText(new AbstractComposingTextRenderer() {
      @Override
      public int startSegment(int segmentType, boolean isTargeted) {
        return 2;
      }

      @Override
      public void appendToken(Token token) {
        tokens.add(token.text);
      }
    });
    return tokens.toArray(new String[0]);
  }

  private void commitTextAndResetInternalStates(String text) {
    if (text != null && !text.isEmpty()) {
      commitText(text);
    }
    resetInternalStates();
  }
}
