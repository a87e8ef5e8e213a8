package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.ConvertState;
import unnamed.EditReason;
import unnamed.EditorInfoUtils;
import unnamed.EventReporters;
import unnamed.ImeLogEvent;
import unnamed.ImeMessage;
import unnamed.KeyCodes;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.SoftKeyProperties;

/**
 * {@link IImeProcessor} which helps with auto-insertion of spaces when punctuation is entered into
 * the input field.
 *
 * <p>Subclasses should override the abstract methods within this class to define the particular
 * punctuation which should be recognized.
 */
public abstract class AbstractAutoSpaceProcessor implements IImeContextAwareProcessor,
    IImeProcessor {
  public final StringBuilder committedText = new StringBuilder();
  public Preferences preferences;
  public IImeProcessorDelegate processorDelegate;
  public IImeContextDelegate contextDelegate;
  public boolean pendingSpaceBefore; // whether a space may be inserted before the next committed text
  public boolean pendingSpaceAfter; // whether a space may be inserted before leading punctuation
  public int selectionOffset; // length of the selection from the last selection change
  public boolean smartSpaceEnabled;
  public boolean active; //whether the current field is eligible for auto-space
  public boolean autoSpaceBeforeCommit;

  /**
   * Returns whether the {@code codePoint} denotes a punctuation character which can appear before a
   * word.
   */
  public abstract boolean isLeadingPunctuation(int codePoint);

  /**
   * Returns whether the {@code codePoint} denotes a punctuation character which can appear after
   * a word.
   */
  public abstract boolean isTrailingPunctuation(int codePoint);

  /**
   * Returns whether this input field is configured to allow automatic space insertion. Subclass may
   * override if their defaults should be different from the base class.
   */
  public boolean isEligible(EditorInfo editorInfo, Preferences prefs) {
    // All four conditions must hold. Both preferences count as on when they have never been set.
    return EditorInfoUtils.isTextField(editorInfo)
        && EditorInfoUtils.allowsAutoSpace(editorInfo)
        && prefs.getBoolean(R.string.pref_key_english_prediction, true)
        && prefs.getBoolean(R.string.pref_key_auto_space_smart_punctuation, true);
  }

  @Override
  public void setImeContextDelegate(IImeContextDelegate delegate) {
    this.contextDelegate = delegate;
  }

  @Override
  public void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties imeDef) {
    this.preferences = Preferences.getInstance(context);
    this.processorDelegate = processorDelegate;
    this.smartSpaceEnabled = imeDef.enabled;
    // When the IME definition gives no explicit value, this is the opposite of smartSpaceEnabled,
    // so by default exactly one of the two space modes is used.
    this.autoSpaceBeforeCommit =
        imeDef.extraValues.getBoolean(R.id.extra_value_auto_space_before_commit, !smartSpaceEnabled);
  }

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    return false; // We never handle keys.
  }

  @Override
  public boolean doProcess(ImeMessage message) {
    // Cases are ordinals of the message type.
    switch (message.type.ordinal()) {
      case 0:
        // Eligibility is recomputed for each new field, and any pending space left from the
        // previous field is dropped.
        active = isEligible(message.editorInfo, preferences);
        reset();
        break;
      case 2:
        PooledKeyEvent event = message.event;
        // Pending state is only checked while a space could still be inserted. A key that carries
        // text, has an action and has a valid or positive key code cancels the pending space.
        if (active && (pendingSpaceBefore || pendingSpaceAfter)) {
          KeyData key = event.keyData[0];
          if (key.data instanceof CharSequence && key.intention != null
              && (KeyCodes.isValidKeyCode(key.keyCode) || key.keyCode > 0)) {
            reset();
          }
        }
        break;
      case 3:
        CharSequence text = message.text;
        if (active && !autoSpaceBeforeCommit && !TextUtils.isEmpty(text)) {
          final boolean committedTextMatches;
          if (pendingSpaceBefore) {
            int n = committedText.length();
            // Reads exactly as many characters as were recorded. A match means the cursor still
            // sits right after the recorded text with nothing typed in between.
            CharSequence input = contextDelegate.getTextBeforeCursor(n, 0);
            committedTextMatches = input != null && input.toString().equals(committedText.toString());
          } else {
            committedTextMatches = false;
          }
          if (committedTextMatches) {
            // State is cleared before the space is committed, so one recorded commit yields at
            // most one inserted space.
            clearIfPendingBefore();
            processorDelegate.processMessage(ImeMessage.obtainCommitText(
                " ", ConvertState.NONE, false, 1, this));
            EventReporters.instance.logEvent(ImeLogEvent.SPACE_INSERTED_BEFORE_NEXT_COMPOSING);
          } else {
            clearIfPendingBefore();
          }
        }
        break;
      case 9:
        text = message.text;
        ConvertState convertedState = message.commitMode;
        boolean insertedText = message.convertedFlag;
        // Empty text or an unconverted commit ends any pending state instead of arming it.
        if (!active || TextUtils.isEmpty(text) || convertedState == ConvertState.NONE) {
          reset();
          break;
        }
        boolean granted;
        if (pendingSpaceAfter && !TextUtils.isEmpty(text)
            && isLeadingPunctuation(Character.codePointAt(text, 0))) {
          // the text before the cursor, minus the offset, must still be the pending text
          int selOffset = smartSpaceEnabled ? selectionOffset : 0;
          // Example: recorded text "Hi," with selectionOffset 2 reads 5 characters, drops the last
          // 2 and compares the first 3 with "Hi,".
          int n = committedText.length() + selOffset;
          CharSequence input = contextDelegate.getTextBeforeCursor(n, 0);
          CharSequence inputMinusOffsets =
              input == null ? "" : input.subSequence(0, Math.max(0, input.length() - selOffset));
          granted = inputMinusOffsets.toString().equals(committedText.toString());
        } else {
          granted = false;
        }
        if (granted) {
          clearIfPendingAfter();
          processorDelegate.processMessage(ImeMessage.obtainCommitText(
              " ", ConvertState.NONE, false, 1, this));
        } else {
          clearIfPendingAfter();
        }
        // Only converted text that ends in trailing punctuation arms a space, and exactly one of
        // the two flags is set. The text is appended, so it accumulates across commits until a
        // reset.
        if (convertedState == ConvertState.CONVERTED && !TextUtils.isEmpty(text)
            && isTrailingPunctuation(Character.codePointBefore(text, text.length()))) {
          // word followed by punctuation => autospace eligible
          pendingSpaceBefore = !autoSpaceBeforeCommit;
          pendingSpaceAfter = autoSpaceBeforeCommit;
          committedText.append(text);
        } else {
          reset();
        }
        break;
      case 15:
        EditReason reason = message.range;
        int oldSelStart = message.selectionStart;
        int oldSelEnd = message.selectionEnd;
        int selectionFlags = message.selectionFlags;
        // Stores the selection's length, e.g. 4 and 6 give 2. Case 9 uses this as a character
        // count.
        selectionOffset = oldSelEnd - oldSelStart;
        // Selection changes made by the IME itself keep the pending space.
        if (active && reason != EditReason.IME) {
          reset(); // changed range not caused by IME
        }
        break;
      case 23:
        reset();
        break;
      default:
        break;
    }
    // Never consumes, so the other processors still see every message.
    return false; // don't consume message
  }

  private final void clearIfPendingAfter() {
    if (pendingSpaceAfter) {
      reset();
    }
  }

  private final void clearIfPendingBefore() {
    if (pendingSpaceBefore) {
      reset();
    }
  }

  /**
   * Both flags and the recorded text are always cleared together, which keeps the three
   * consistent.
   */
  private final void reset() {
    pendingSpaceBefore = false;
    pendingSpaceAfter = false;
    committedText.setLength(0);
  }
}
