/*
 * Extends the Latin IME with completions supplied by the application, managed through
 * AppCompletionsHelper. onDisplayCompletions stores them and either shows them at once or, when
 * there are none, arms the helper's one-second delayed task. The candidate iterator arrives
 * through showAppCompletionList, and requestCandidates pages from it instead of from the decoder
 * while completions are shown. The helper is reset on activation, deactivation and keyboard
 * activation, and initialize must run first because every path uses it.
 */
package com.google.android.apps.inputmethod.libs.english.ime;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.AppCompletionsHelper;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.latin.LatinIme;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateType;
import unnamed.CompletionList;
import unnamed.DebugFlags;
import unnamed.EditReason;
import unnamed.EditorSettings;
import unnamed.EnglishImeDelegate;
import unnamed.HardwareKeyboardUtils;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.SyncLock;

/**
 * English IME that also shows the completions offered by the application.
 */
public class EnglishIme extends LatinIme implements AppCompletionsHelper.Delegate {

  public AppCompletionsHelper completionHelper = null;
  public Iterator<Candidate> appCompletions = null;
  public boolean showSuggestionsInPreload = true;

  @Override
  public void initialize(Context context, SoftKeyProperties resources, IImeDelegate imeDelegate) {
    super.initialize(context, resources, imeDelegate);
    // The helper gets this IME as its delegate, which is how showAppCompletionList and
    // onCommitCompletion are reached.
    this.completionHelper = new AppCompletionsHelper(this, imeDelegate);

    showSuggestionsInPreload =
        resources.extraValues.getBoolean(R.id.extra_value_show_suggestions_in_preload, true);
  }

  @Override
  public void onKeyboardActivated(Keyboard2 keyboard, boolean activated) {
    super.onKeyboardActivated(keyboard, activated);

    AppCompletionsHelper helper = completionHelper;
    // Activation clears the helper. Deactivation re-shows completions that were visible. In either
    // case the delegate is then told there are no text candidates.
    if (activated) {
      helper.reset();
    } else if (helper.completionsShown) {
      // Shows the stored app completions again.
      helper.delegate.showAppCompletionList(new CompletionList(helper.completions));
    }
    imeDelegate.textCandidatesUpdated(false);
  }

  @Override
  public void onActivate(EditorInfo info) {
    super.onActivate(info);
    completionHelper.reset();
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    completionHelper.reset();
  }

  @Override
  public boolean handle(PooledKeyEvent keyEvent) {
    // Events that should not be handled as text are rejected before any completion logic runs.
    if (!shouldHandleAsText(keyEvent)) {
      return false;
    }

    if (HardwareKeyboardUtils.isHardwareKeyboardActive()) {
      int keyCode = keyEvent.getKey().keyCode;
      // With a hardware keyboard active, -10055 and delete are left unhandled.
      if (keyCode == -10055 || keyCode == KeyEvent.KEYCODE_DEL) {
        return false;
      }
    }

    // Only modifications to key
    int keyCode = keyEvent.keyData[0].keyCode;

    if (completionHelper.completionsShown) {
      // While completions are shown, -10055 and -10044 are also left unhandled.
      if (keyCode == -10055 || keyCode == -10044) {
        return false;
      }

      AppCompletionsHelper helper = completionHelper;
      if (helper.completionsShown) {
        // Restarts the delayed task of the completion helper.
        helper.handler.removeCallbacks(helper.delayedTask);
        // The task is removed before it is posted again, so each key pushes the one-second
        // deadline back and leaves one pending copy.
        helper.handler.postDelayed(helper.delayedTask, 1000L);
        helper.delayedTaskPosted = true;
      }

      // allows commit a completion word from Space/Enter
      if ((keyCode == KeyEvent.KEYCODE_SPACE
                 || keyCode == KeyEvent.KEYCODE_ENTER
                 || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
        // Space, enter or D-pad center commits the completion chosen earlier without enter, then
        // clears it so the next press does not commit it again. The key still goes on to
        // super.handle.
        if (helper.completionList != null) {
          helper.commitCompletion(helper.completionList);
          helper.completionList = null;
        }
      }
    }
    return super.handle(keyEvent);
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean enterSent) {
    // A null candidate is treated as a normal candidate and goes to the parent.
    boolean completion =
        null != candidate && candidate.type == CandidateType.APP_COMPLETION;
    if (completion) {
      if (enterSent) {
        completionHelper.commitCompletion(candidate);
        completionHelper.completionList = null;
      } else {
        // Without enter, the completion is only remembered. requestCandidates highlights it, and
        // space or enter in handle commits it.
        completionHelper.completionList = candidate;
      }

    }
    if (!completion) {
      super.selectTextCandidate(candidate, enterSent);
    }
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    // && binds tighter than ||, so this reads as (forceDisplayCompletions && isTextInput) ||
    // shiftLocked.
    if (forceDisplayCompletions && isTextInput || shiftLocked) {
      AppCompletionsHelper helper = completionHelper;
      helper.completions = completions;
      helper.completionList = null;
      // A null or empty array counts as nothing shown, and the delayed task is posted only if one
      // is not already pending.
      helper.completionsShown = completions != null && completions.length > 0;
      if (helper.completionsShown) {
        // A non-empty list cancels any pending task before showing the new completions.
        helper.handler.removeCallbacks(helper.delayedTask);
        helper.delayedTaskPosted = false;
        helper.delegate.showAppCompletionList(new CompletionList(completions));
      } else if (!helper.delayedTaskPosted) {
        helper.handler.postDelayed(helper.delayedTask, 1000L);
        helper.delayedTaskPosted = true;
      }
    }
  }

  @Override
  public void requestCandidates(int limit) {
    if (!completionHelper.completionsShown) {
      super.requestCandidates(limit);
    } else {
      // Completions should be shown to client field
      List<Candidate> textCandidateList = new ArrayList<Candidate>();
      // A null iterator still yields a call with an empty list, which keeps the candidate view
      // answered.
      if (appCompletions == null) {
        // no completions, display empty list
        imeDelegate.appendTextCandidates(textCandidateList, null, false);
      } else {
        Candidate hightlightCandidate = null;
        // Takes up to limit non-null candidates; null entries are skipped and do not count. The
        // highlight is the first RAW candidate, or the remembered completion (compared by
        // identity), whichever appears first. If a RAW item comes before the remembered
        // completion, the RAW item is highlighted. The iterator is shared across calls, so each
        // request continues where the last one stopped.
        while (textCandidateList.size() < limit && appCompletions.hasNext()) {
          Candidate nextCandidate = appCompletions.next();
          if (nextCandidate != null) {
            textCandidateList.add(nextCandidate);
            if (nextCandidate.type == CandidateType.APP_COMPLETION) {
              if (hightlightCandidate == null
                  && completionHelper.completionList == nextCandidate) {
                // highlight app completion item
                hightlightCandidate = nextCandidate;
              }
            } else if (hightlightCandidate == null
                && nextCandidate.type == CandidateType.RAW) {
              // highlight raw item
              hightlightCandidate = nextCandidate;
            }
          }
        }
        // The last argument reports whether the iterator still has candidates, so the view can
        // request another page.
        imeDelegate.appendTextCandidates(
            textCandidateList, hightlightCandidate, appCompletions.hasNext());
      }
    }
  }

  @Override
  protected final boolean isAvailable() {
    // Checks whether the character before the cursor is a letter.
    String codeBeforeCursor = imeDelegate.getTextBeforeCursor(1, 0).toString();
    // Empty text before the cursor is treated as a space (32), so it counts as unavailable. "cat|"
    // is available, but "cat |" is not.
    int codeBeforeCursorCode = TextUtils.isEmpty(codeBeforeCursor)
        ? 32 : codeBeforeCursor.charAt(0);

    if (Character.isLetter(codeBeforeCursorCode)) {
      return true;
    }
    return false;
  }

  @Override
  public void showCandidatesFromEngine() {
    decodeEngine.candidateManager.updateCandidates();
    // Candidates are refreshed before the delegate is told whether any exist.
    imeDelegate.textCandidatesUpdated(decodeEngine.candidateManager.hasCandidates());
  }

  @Override
  public void showAppCompletionList(Iterator<Candidate> completions) {
    // Passing the same iterator again does nothing. Otherwise it is stored, and hasNext alone
    // decides whether candidates are shown.
    if (appCompletions != completions) {
      appCompletions = completions;
      if (completions != null && completions.hasNext()) {
        imeDelegate.textCandidatesUpdated(true);
      } else {
        imeDelegate.textCandidatesUpdated(false);
      }
    }
  }

  @Override
  public void onCommitCompletion() {
    // Composition is finished and the context reset in one batch edit under the shared lock.
    synchronized (SyncLock.LOCK) {
      imeDelegate.beginBatchEdit();
      imeDelegate.finishComposingText();
      resetInputContext(false, true);
      imeDelegate.endBatchEdit();
    }
  }

  @Override
  protected final boolean shouldShowSuggestions(EditorInfo info) {
    // The ternary applies last, so the condition is !isPreloadMode || (showSuggestionsInPreload &&
    // !pref). Outside preload mode the parent decides. In preload mode the parent decides only
    // when the extra value allows it and the preference is false, or unset.
    return !DebugFlags.isPreloadMode
        || showSuggestionsInPreload
        && !preferences.getBoolean(com.google.android.apps.inputmethod.wear.pinyin.R.string.pref_key_latin_show_suggestion, false)
        ? super.shouldShowSuggestions(info)
        : false;
  }

  @Override
  public void onSelectionChanged(
      EditReason state, int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd) {
    // Selection changes not made by the IME reset the input context, unless a hardware keyboard
    // is in use.
    if (!HardwareKeyboardUtils.isHardwareKeyboardActive() && state != EditReason.IME) {
      // Candidates are hidden along with the reset.
      resetInputContext(false, true);
      imeDelegate.textCandidatesUpdated(false);
    }
  }

  @Override
  protected boolean shouldEnablePrediction(EditorInfo info) {
    // In preload mode with suggestions disabled by the extra value, prediction is off. Otherwise
    // the parent decides.
    return DebugFlags.isPreloadMode && !showSuggestionsInPreload
        ? false
        : super.shouldEnablePrediction(info);
  }

  @Override
  protected EditorSettings getEditorSettings(EditorInfo info) {
    EditorSettings editorSettings = super.getEditorSettings(info);

    // Decoder state is kept across field resets and commits, and candidates are recomputed when a
    // word is reselected.
    editorSettings.resetDecoder = false;
    editorSettings.resetDecoderOnCommit = false;

    editorSettings.recomputeOnReselect = true;

    return editorSettings;
  }

  @Override
  protected final IImeDelegate createImeDelegate() {
    // Delegate calls go through an EnglishImeDelegate built from this IME and the current
    // delegate.
    return new EnglishImeDelegate(this, imeDelegate);
  }

  @Override
  protected final boolean shouldEnableGestureTyping(EditorInfo info) {
    // Gesture typing is disabled for every editor.
    return false;
  }
}
