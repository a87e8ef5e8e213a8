package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.Context;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IImeContextDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IImeUserMetricsDelegate;

import java.util.ArrayList;
import java.util.List;

import unnamed.Candidate;
import unnamed.ComponentSettings;
import unnamed.EditReason;
import unnamed.ImeMessage;
import unnamed.ImeProcessorChain;
import unnamed.Keyboard2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.SurroundingText;

/**
 * An IME made of the processors that its definition names ({@code <processor class>}): each call
 * goes down the chain as an {@link ImeMessage}, and what the processors send back (text to commit,
 * composing text, candidates …) reaches the IME's delegate through this IME, the chain's last
 * processor.
 */
public class ProcessorBasedIme extends AbstractIme implements IAsyncImeHelper, IImeProcessor,
    IImeContextDelegate, IImeUserMetricsDelegate {
  public final ImeProcessorChain chain = new ImeProcessorChain();

  @Override
  public void initialize(Context context, SoftKeyProperties imeDef, IImeDelegate imeDelegate) {
    super.initialize(context, imeDef, imeDelegate);
    List<IImeProcessor> processors = new ArrayList<>();
    for (String className : imeDef.processors) {
      IImeProcessor processor = (IImeProcessor) ComponentSettings.newInstance(
          context.getClassLoader(), className);
      if (processor == null) {
        continue;
      }
      processors.add(processor);
      // The first decode processor holds the composing state.
      if (chain.decodeProcessor == null && processor instanceof IImeDecodeProcessor) {
        chain.decodeProcessor = (IImeDecodeProcessor) processor;
      }
    }
    processors.add(this);
    chain.processors = processors.toArray(new IImeProcessor[processors.size()]);
    for (IImeProcessor processor : processors) {
      if (processor == this) {
        continue;
      }
      if (processor instanceof IImeContextAwareProcessor) {
        ((IImeContextAwareProcessor) processor).setImeContextDelegate(this);
      }
      if (processor instanceof IImeUserMetricsAwareProcessor) {
        ((IImeUserMetricsAwareProcessor) processor).setImeUserMetricsDelegate(this);
      }
      processor.initialize(context, chain, imeDef);
    }
  }

  /** Sends a message of this IME down the chain; true when a processor handled it. */
  private boolean send(ImeMessage message) {
    return chain.processMessage(message);
  }

  @Override
  public void close() {
    send(ImeMessage.obtainClose(this));
    super.close();
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);
    send(ImeMessage.obtainActivate(editorInfo, this));
  }

  @Override
  public void onDeactivate() {
    send(ImeMessage.obtainDeactivate(this));
  }

  @Override
  public boolean handle(PooledKeyEvent event) {
    return send(ImeMessage.obtainHandleEvent(event, this));
  }

  @Override
  public void onKeyboardActivated(Keyboard2 keyboard, boolean activated) {
    send(ImeMessage.obtainKeyboardActivated(keyboard, activated, this));
  }

  @Override
  public void onKeyboardStateChanged(long stateMask, long stateValue) {
    super.onKeyboardStateChanged(stateMask, stateValue);
    send(ImeMessage.obtainKeyboardStateChanged(stateMask, stateValue, this));
  }

  @Override
  public void onSelectionChanged(EditReason reason, int selectionStart, int selectionEnd,
      int flags, int unused) {
    send(ImeMessage.obtainSelectionChanged(reason, selectionStart, selectionEnd, flags, this));
  }

  @Override
  public void finishComposing() {
    send(ImeMessage.obtainFinishComposing(this));
  }

  @Override
  public void abortComposing() {
    send(ImeMessage.obtainAbortComposing(this));
  }

  @Override
  public void selectTextCandidate(Candidate candidate, boolean rawMode) {
    send(ImeMessage.obtainSelectTextCandidate(candidate, rawMode, this));
  }

  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean directCommit) {
    send(ImeMessage.obtainSelectReadingCandidate(candidate, directCommit, this));
  }

  @Override
  public void requestCandidates(int maxCandidates) {
    send(ImeMessage.obtainRequestCandidates(maxCandidates, this));
  }

  @Override
  public void deleteCandidate(Candidate candidate) {
    send(ImeMessage.obtainDeleteCandidate(candidate, this));
  }

  @Override
  public void onDisplayCompletions(CompletionInfo[] completions) {
    send(ImeMessage.obtainDisplayCompletions(completions, this));
  }

  @Override
  public void onCursorCapsModeChanged(int capsMode) {
    send(ImeMessage.obtainCursorCapsChanged(this));
  }

  // ---- IAsyncImeHelper

  @Override
  public boolean shouldHandle(PooledKeyEvent event) {
    for (IImeProcessor processor : chain.processors) {
      if (processor != this && processor.shouldHandle(event)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean shouldDiscardPreviousInput(PooledKeyEvent previous, PooledKeyEvent current) {
    return false;
  }

  @Override
  public boolean isComposing() {
    return chain.decodeProcessor != null && chain.decodeProcessor.isComposing();
  }

  // ---- IImeProcessor: the end of the chain, where what the processors send goes to the editor

  @Override
  public void initialize(Context context, IImeProcessorDelegate processorDelegate,
      SoftKeyProperties imeDef) {
  }

  @Override
  public boolean doProcess(ImeMessage message) {
    switch (message.type) {
      case SET_COMPOSING:
        imeDelegate.setComposingText(message.text, message.newCursorPosition);
        return true;
      case UPDATE_TEXT_CANDIDATES:
        imeDelegate.textCandidatesUpdated(message.candidatesUpdated);
        return true;
      case SET_READING_TEXT_CANDIDATES:
        imeDelegate.setReadingTextCandidates(message.candidates);
        return true;
      case APPEND_TEXT_CANDIDATES:
        imeDelegate.appendTextCandidates(
            message.candidates, message.candidateNext, message.candidatesUpdated);
        return true;
      case COMMIT_TEXT:
        imeDelegate.commitText(message.text, false, message.newCursorPosition);
        return true;
      case COMMIT_COMPLETION_TEXT:
        imeDelegate.commitText(message.text, false, 1);
        return true;
      case SEND_EVENT:
        imeDelegate.sendEvent(message.event);
        return true;
      case CHANGE_KEYBOARD_STATE:
        imeDelegate.changeKeyboardState(message.keyboardStateFlags, message.keyboardStateValue);
        return true;
      case FINISH_COMPOSING_TEXT:
        imeDelegate.finishComposingText();
        return true;
      case SET_COMPOSING_REGION:
        imeDelegate.setComposingRegion(message.composingStart, message.composingEnd);
        return true;
      case REPLACE_TEXT:
        // composingStart and composingEnd hold the lengths before and after the cursor.
        imeDelegate.replaceText(message.composingStart, message.composingEnd, message.text, false);
        return true;
      case OFFSET_SELECTION:
        imeDelegate.offsetSelection(message.offsetStart, message.offsetEnd);
        return true;
      default:
        return false;
    }
  }

  // ---- IImeContextDelegate, for the processors that read the text around the cursor

  @Override
  public SurroundingText getSurroundingText(int beforeLength, int afterLength, int flags) {
    return imeDelegate.getSurroundingText(beforeLength, afterLength, flags);
  }

  @Override
  public CharSequence getTextAfterCursor(int length, int flags) {
    return imeDelegate.getTextAfterCursor(length, flags);
  }

  @Override
  public CharSequence getTextBeforeCursor(int length, int flags) {
    return imeDelegate.getTextBeforeCursor(length, flags);
  }
}
