/*
 * Voice input keyboard that ties the keyboard lifecycle to a speech recognizer wrapper and builds
 * its view from the current recognition state. initialize stores the context and delegate and
 * creates the recognizer and listener. onActivate first checks platform support, then whether the
 * legal notice was accepted; if either fails it queues a handler message, otherwise it calls
 * startRecognition. The flags recognizing, active and dialogShowing are shared across the
 * lifecycle methods: they decide whether a session is cancelled, whether the keyboard switches
 * back, and whether activation stops early.
 */
package com.google.android.apps.inputmethod.keyboard.voice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.Environment;
import com.google.android.apps.inputmethod.core.IKeyboard;
import com.google.android.apps.inputmethod.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.LegalDialogFactory;
import com.google.android.apps.inputmethod.core.PreferencesUtil;
import com.google.android.apps.inputmethod.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.preference.Settings;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Voice input keyboard.
 */
public class VoiceKeyboard implements IKeyboard, RecognitionViewFactory$RecognitionUiListener {

  /*
   * The voice recognition view shows one of these states:
   *   1. "Initializing"
   *   2. "Listening"
   *   3. "Working" on the received audio
   *   4. An error view.
   */
  VoiceState state = VoiceState.INITIALIZE;
  /**
   * Read with errorRecoverable only when the state is ERROR, and both are passed to showError.
   */
  int errorCode;
  boolean errorRecoverable;
  /**
   * True from startRecognition until a cancel; every cancel path checks it first.
   */
  boolean recognizing;
  /**
   * Both this and ended are reset, to 0 and false, each time recognition starts.
   */
  int recognitionIndex;
  boolean ended;
  /**
   * Passed whole to showWorking, from offset 0 to its current size; for example, 3200 bytes gives
   * showWorking(audioBuffer, 0, 3200).
   */
  final ByteArrayOutputStream audioBuffer = new ByteArrayOutputStream();
  /**
   * Set by onActivate and cleared by onDeactivate; switchToPreviousBundle calls the delegate only
   * while it is true.
   */
  private boolean active;
  /**
   * While true, onActivate returns before any support, legal or recognition step.
   */
  private boolean dialogShowing;

  Context context;
  IKeyboardDelegate delegate;
  private SpeechRecognizerWrapper speechWrapper;
  private VoiceRecognitionListener listener;
  RecognitionViewFactory viewFactory;

  Dialog legalDialog;
  AlertDialog unsupportedDialog;
  final Handler messageHandler = new VoiceMessageHandler(this);

  @Override
  public boolean consumeKeyData(KeyData keyData) {
    // Only the back key is consumed, by returning to the previous input bundle; every other key is
    // left unhandled.
    boolean result = false;
    switch (keyData.keyCode) {
      case KeyEvent.KEYCODE_BACK:
        delegate.switchToPreviousInputBundle();
        result = true;
        break;
      default:
        // result has been set to false at its definition.
        break;
    }
    return result;
  }

  @Override
  public View getKeyboardView() {
    // Created lazily because discardKeyboardView nulls it; the new view is then brought to the
    // stored state.
    if (viewFactory == null) {
      viewFactory = new RecognitionViewFactory(context, this);
    }
    switch(state) {
      case INITIALIZE:
        viewFactory.showInitializing();
        break;
      case LISTENING:
        viewFactory.showListening();
        break;
      case WORKING:
        viewFactory.showWorking(audioBuffer, 0, audioBuffer.size());
        break;
      case ERROR:
        viewFactory.showError(errorCode, errorRecoverable);
        break;
      default:
        viewFactory.showInitializing();
        break;
    }
    return viewFactory.getView();
  }

  @Override
  public void discardKeyboardView() {
    viewFactory = null;
  }

  @Override
  public void initialize(Context context, IKeyboardDelegate delegate, KeyboardDef keyboardDef) {
    this.context = context;
    this.delegate = delegate;
    listener = new VoiceRecognitionListener(this);
    speechWrapper = new SpeechRecognizerWrapper(context, listener);
    recognizing = false;
  }

  @Override
  public void close() {
    if (speechWrapper != null) {
      if (recognizing) {
        speechWrapper.cancelRecognition();
        recognizing = false;
      }
      speechWrapper.destroy();
      state = VoiceState.INITIALIZE;
    }
  }

  @Override
  public void onActivate(EditorInfo attribute, int keyboardState) {
    active = true;
    if (viewFactory != null) {
      // The view stays disabled until startRecognition enables it.
      viewFactory.setEnabled(false);
    }
    // do nothing if the dialog is shown.
    if (dialogShowing) {
      return;
    }
    // Support is checked before the legal notice, so an unsupported device never reaches the
    // notice.
    if (!Environment.supportVoiceInput(context)) {
      // Show the unsupported notice.
      if (!messageHandler.hasMessages(3)) {
        Message msg = Message.obtain(messageHandler, 3);
        messageHandler.sendMessage(msg);
      }
    } else if (!PreferencesUtil.getBoolean(context,
            "voice_legal_notice_accepted", false)) {
      // Show the legal notice.
      if (!messageHandler.hasMessages(2)) {
        Message msg = Message.obtain(messageHandler, 2);
        messageHandler.sendMessage(msg);
      }
    } else {
      startRecognition();
    }
  }

  void startRecognition() {
    // Without a view, nothing happens and recognizing stays false.
    if (viewFactory != null) {
      viewFactory.setEnabled(true);
      state = VoiceState.INITIALIZE;
      viewFactory.showInitializing();
      if (recognizing) {
        // An ongoing session is cancelled before a new one starts, for example after a language
        // change.
        speechWrapper.cancelRecognition();
      }
      ended = false;
      recognitionIndex = 0;
      speechWrapper.startRecognition(getRecognitionLocale());
      recognizing = true;
    }
  }

  void showLegalNotice() {
    // Needs viewFactory to be non-null, because the dialog uses the window token of the keyboard
    // view.
    legalDialog = LegalDialogFactory.show(context,
            new LegalAcceptedListener(this),
            new LegalDeclinedListener(this),
            new LegalDismissedListener(this),
            R.string.voice_legal_notice_text,
            viewFactory.getView().getWindowToken());
    legalDialog.setDismissMessage(Message.obtain(messageHandler, 10));
    dialogShowing = true;
  }

  void showUnsupportedDialog() {
    unsupportedDialog = new AlertDialog.Builder(context).create();
    Window window = unsupportedDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.token = viewFactory.getView().getWindowToken();
    // An attached dialog type with the keyboard view's token places the dialog on the input
    // method's window.
    lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
    window.setAttributes(lp);
    unsupportedDialog.setMessage(context.getText(R.string.voice_un_support));
    // Both the OK button and any dismissal post message 11.
    unsupportedDialog.setButton(DialogInterface.BUTTON_POSITIVE,
            context.getText(android.R.string.ok),
            Message.obtain(messageHandler, 11));
    unsupportedDialog.setDismissMessage(Message.obtain(messageHandler, 11));
    unsupportedDialog.show();
    dialogShowing = true;
  }

  void clearDialogShowing() {
    dialogShowing = false;
  }

  private String getRecognitionLocale() {
    String language;
    // The Chinese view gives the traditional or simplified locale depending on the setting; any
    // other choice gives Locale.US.
    if (viewFactory.isRecognizeCn()) {
      if (Settings.getTradition()) {
        language = Locale.TRADITIONAL_CHINESE.toString();
      } else {
        language = Locale.SIMPLIFIED_CHINESE.toString();
      }
    } else {
      language = Locale.US.toString();
    }
    return language;
  }

  @Override
  public void onDeactivate() {
    if (recognizing) {
      speechWrapper.cancelRecognition();
      recognizing = false;
    }
    active = false;
    // Pending messages 1, 2, 3 and 4 are removed, so they do not run after deactivation.
    messageHandler.removeMessages(1);
    messageHandler.removeMessages(2);
    messageHandler.removeMessages(3);
    messageHandler.removeMessages(4);
    if (legalDialog != null) {
      // The dismiss message is cleared first, so dismissing here posts no message 10 or 11.
      legalDialog.setDismissMessage(null);
      legalDialog.dismiss();
      legalDialog = null;
      clearDialogShowing();
    }
    if (unsupportedDialog != null) {
      unsupportedDialog.setDismissMessage(null);
      unsupportedDialog.dismiss();
      unsupportedDialog = null;
      clearDialogShowing();
    }
  }

  @Override
  public void onCloseView() {
    if (recognizing) {
      speechWrapper.cancelRecognition();
      recognizing = false;
    }
    // Only messages 1 and 4 are dropped here; onDeactivate also drops 2 and 3.
    messageHandler.removeMessages(1);
    messageHandler.removeMessages(4);
    switchToPreviousBundle();
  }

  void switchToPreviousBundle() {
    // The state is reset even when the keyboard is inactive, so the next view starts from
    // initializing.
    state = VoiceState.INITIALIZE;
    if (active) {
      delegate.switchToPreviousInputBundle();
    }
  }

  @Override
  public void onChangeRecognitionLanguage() {
    // Restarting calls getRecognitionLocale again, which reads the view's current language choice.
    startRecognition();
  }

  @Override
  public void setTextCandidates(Iterable result, Candidate suggestion) {
    // Do nothing.
  }

  @Override
  public void setReadingTextCandidates(Iterable result) {
    // Do nothing.
  }

  @Override
  public boolean setComposingText(CharSequence composingText) {
    // Do nothing.
    return false;
  }

  @Override
  public int getState() {
    // Reports no state bits, and isStateSupported below rejects every state.
    return 0;
  }

  @Override
  public void changeState(int changedStateBit, boolean withSliding) {
    // Do nothing.
  }

  @Override
  public boolean isStateSupported(int state) {
    return false;
  }
}
