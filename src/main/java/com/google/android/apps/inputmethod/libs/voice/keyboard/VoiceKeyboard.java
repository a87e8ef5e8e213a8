/*
 * Runs a voice-input keyboard that shows a single body view, drives a speech recognizer and
 * commits the top result as plain text through the keyboard delegate. The service calls initialize
 * first, then onActivate, which builds the view and either starts listening or queues a handler
 * message for the unavailable or unaccepted-notice cases. The recognition listener, the handler
 * and the dialog runnables share this object's state through the static accessors; state,
 * errorCode, hasError and audioBuffer decide what getBodyView draws. resetState is the common exit
 * path: it cancels recognition, drops queued handler messages and dismisses open dialogs.
 * Subclasses supply the icon ids and the recognizer language tag.
 */
package com.google.android.apps.inputmethod.libs.voice.keyboard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;

import java.io.ByteArrayOutputStream;
import java.util.List;

import unnamed.ActionCodes;
import unnamed.VoiceInputUtil;
import unnamed.KeyboardMetrics;
import unnamed.DialogHelper;
import unnamed.LinkSpan;
import unnamed.Candidate;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.DeviceRestrictions;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.Layout2.SectionType;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import com.google.android.apps.inputmethod.libs.framework.core.IEventConsumer;
import unnamed.VoiceAccessPolicy;
import unnamed.VoiceRecognizer;
import unnamed.AcceptNoticeRunnable;
import unnamed.CancelNoticeRunnable;
import unnamed.OpenLinkRunnable;
import unnamed.VoiceRecognitionListener;
import unnamed.VoiceHandler;
import unnamed.RecognitionState;

public abstract class VoiceKeyboard implements IKeyboard, IKeyboardViewOwner,
    RecognitionViewFactory$RecognitionUiListener {
  /**
   * Delay in milliseconds before message 12 is delivered after a start, so 60000 means one minute.
   */
  private static final int INITIALIZING_MESSAGE_DELAY = 60000;

  private final ByteArrayOutputStream audioBuffer = new ByteArrayOutputStream();

  public int attemptCount;

  protected boolean chineseLocale;

  protected Context context;

  private int errorCode;

  public IKeyboardDelegate delegate;

  private boolean dialogShowing;

  private AlertDialog confirmDialog;

  private Dialog noticeDialog;

  private Preferences settings;

  private boolean active;

  private final VoiceRecognizer recognizer;

  private final VoiceRecognitionListener recognitionListener;

  private final Handler handler;

  private boolean hasError;

  private boolean importantForAccessibility;

  private final Runnable acceptAction = new AcceptNoticeRunnable(this);

  private final Runnable cancelAction = new CancelNoticeRunnable(this);

  private final Runnable linkAction = new OpenLinkRunnable(this);

  public RecognitionState state = RecognitionState.NOT_INITIALIZED;

  public RecognitionViewFactory viewFactory;

  // Accessors used by the recognition listener, the handler and the dialog actions.
  public static int setErrorCode(VoiceKeyboard keyboard, int errorCode) {
    // Each setter returns the value it stored so a caller can assign and use it in one expression.
    keyboard.errorCode = errorCode;
    return errorCode;
  }

  public static AlertDialog setConfirmDialog(VoiceKeyboard keyboard, AlertDialog confirmDialog) {
    keyboard.confirmDialog = confirmDialog;
    return confirmDialog;
  }

  public static Dialog setNoticeDialog(VoiceKeyboard keyboard, Dialog noticeDialog) {
    keyboard.noticeDialog = noticeDialog;
    return noticeDialog;
  }

  public static Handler getHandler(VoiceKeyboard keyboard) {
    return keyboard.handler;
  }

  public static Preferences getSettings(VoiceKeyboard keyboard) {
    return keyboard.settings;
  }

  public static ByteArrayOutputStream getAudioBuffer(VoiceKeyboard keyboard) {
    return keyboard.audioBuffer;
  }

  public static VoiceRecognizer getRecognizer(VoiceKeyboard keyboard) {
    return keyboard.recognizer;
  }

  public static VoiceRecognitionListener getRecognitionListener(VoiceKeyboard keyboard) {
    return keyboard.recognitionListener;
  }

  public static boolean hasError(VoiceKeyboard keyboard) {
    return keyboard.hasError;
  }

  public static boolean setHasError(VoiceKeyboard keyboard, boolean hasError) {
    keyboard.hasError = hasError;
    return hasError;
  }

  /**
   * The listener and handler are built with this keyboard so they can call back into it; the
   * recognizer itself is passed in.
   */
  public VoiceKeyboard(VoiceRecognizer recognizer) {
    this.recognizer = recognizer;
    recognitionListener = new VoiceRecognitionListener(this, (byte) 0);
    handler = new VoiceHandler(this);
  }

  // Commits the top recognition result as text.
  public void commitCandidate(List candidates) {
    // A null or empty list commits nothing; only the first element is used, wrapped in a
    // PLAIN_TEXT key and sent through the delegate.
    if (candidates != null && candidates.size() > 0) {
      KeyData keyEvent = new KeyData(ActionCodes.PLAIN_TEXT, null, candidates.get(0));
      delegate.dispatchSoftKeyEvent(PooledKeyEvent.obtain(keyEvent));
    }
  }

  public boolean setComposingText(CharSequence text) {
    return false;
  }

  public void textCandidatesUpdated(boolean hasCommitted) {
  }

  public void appendTextCandidates(List candidates, Candidate gtoScorer, boolean start) {
  }

  public void setReadingTextCandidates(List text) {
  }

  public VoiceKeyboard() {
    this(new VoiceRecognizer());
  }

  /**
   * Must run before onActivate, which reads settings and needs context for the view and recognizer
   * checks.
   */
  public void initialize(Context hostContext, IKeyboardDelegate keyboardDelegate,
      KeyboardOptions keyboardOptions, SoftKeyProperties softKeyProperties, Keyboard2 keyboard) {
    this.context = hostContext;
    this.delegate = keyboardDelegate;
    recognizer.initialize(hostContext, recognitionListener,
        "com.google.android.voicesearch", "com.google.android.voicesearch.GoogleRecognitionService");
    settings = Preferences.getInstance(hostContext);
  }

  public void close() {
    // Cancels, clears messages and dismisses dialogs before the recognizer is destroyed.
    resetState();
    if (recognizer != null) {
      recognizer.destroy();
    }
  }

  public View getHeaderView() {
    return null;
  }

  // The voice keyboard shows only a body view.
  public View getActiveKeyboardView(SectionType type) {
    return type == SectionType.BODY ? getBodyView() : null;
  }

  public View getDefaultKeyboardView(SectionType type) {
    return getActiveKeyboardView(type);
  }

  public boolean shouldAlwaysShowKeyboardView(SectionType type) {
    return false;
  }

  public void discardKeyboardView(SectionType type) {
    // Any section other than the body goes to discardHeaderView, which does nothing.
    if (type == SectionType.BODY) {
      discardBodyView();
    } else {
      discardHeaderView();
    }
  }

  public void onKeyboardViewShown(View view) {
  }

  public boolean isActive() {
    return active;
  }

  public boolean isInitialized() {
    // True once initialize has stored a non-null context.
    return context != null;
  }

  public void setImeSpecificInitialStates(long mask) {
  }

  public void addEventConsumer(IEventConsumer consumer) {
  }

  public void removeEventConsumer(IEventConsumer consumer) {
  }

  public void setImportantForAccessibility(boolean important) {
    importantForAccessibility = important;
  }

  public boolean isImportantForAccessibility() {
    return importantForAccessibility;
  }

  public void discardHeaderView() {
  }

  public void discardKeyboardView(View oldView) {
  }

  public View getBodyView() {
    // The factory is built lazily, and chineseLocale is refreshed only when a new factory is made.
    if (viewFactory == null) {
      viewFactory = new RecognitionViewFactory(context, this,
          delegate.getKeyboardViewParent(SectionType.BODY), getIconIds());
      chineseLocale = viewFactory.isLanguagePrimed();
    }
    switch (state) {
      // Not-yet-started and starting both show the idle view.
      case NOT_INITIALIZED:
      case INITIALIZING:
        viewFactory.showIdle();
        break;
      case LISTENING:
        viewFactory.startListening();
        break;
      case WORKING:
        // Redraws the whole buffered audio, from offset 0 to its current size.
        viewFactory.drawWaveform(audioBuffer, 0, audioBuffer.size());
        break;
      case ERROR:
        viewFactory.showError(errorCode, hasError);
        break;
      default:
        // Any other enum value is rejected.
        throw new IllegalStateException();
    }
    View bodyView = viewFactory.getView();
    ViewGroup hostingView = (ViewGroup) bodyView;
    float density;
    try {
      // If the height dimension is missing, the view is shown at whatever height it already has.
      density = context.getResources().getDimension(R.dimen.hardKeyboardHeightPercentage);
    } catch (Resources.NotFoundException ex) {
      bodyView.setVisibility(View.VISIBLE);
      return bodyView;
    }
    ViewGroup.LayoutParams params = hostingView.getLayoutParams();
    // Without layout params yet, the height is left alone; otherwise it is the dimension times the
    // scale, truncated, so 2.5 times 100 gives 250.
    if (params != null) {
      params.height = (int) (density * KeyboardMetrics.heightScale);
      hostingView.setLayoutParams(params);
    }
    bodyView.setVisibility(View.VISIBLE);
    return bodyView;
  }

  public void discardBodyView() {
    // The next getBodyView builds a fresh factory and recomputes chineseLocale.
    viewFactory = null;
  }

  public boolean returnToPrime(KeyData key) {
    return false;
  }

  public void onActivate(EditorInfo editorInfo, Object inputView) {
    onActivate(editorInfo);
  }

  public void onActivate(EditorInfo editInfo) {
    active = true;
    // While a dialog is up, activation only marks the keyboard active and leaves the dialog in
    // charge.
    if (dialogShowing) {
      return;
    }
    // The service activates a keyboard before it asks for its views, and listening needs the view.
    getBodyView();
    if (viewFactory != null) {
      // Buttons stay disabled unless startListening runs and enables them.
      viewFactory.setButtonsEnabled(false);
    }
    if (dialogShowing) {
      return;
    }
    try {
      // On a restricted device where voice is not allowed, activation leaves the keyboard and
      // hides the view without listening.
      if (DeviceRestrictions.isRestricted(context)) {
        if (!VoiceAccessPolicy.getInstance(context).isVoiceAllowed()) {
          switchToPreviousBundle();
          if (viewFactory != null) {
            viewFactory.getView().setVisibility(View.GONE);
          }
          return;
        }
      }
    } catch (Exception ex) {
    }
    if (!isRecognizerAvailable()) {
      // The hasMessages check keeps repeated activations from queuing the same message twice.
      if (!handler.hasMessages(3)) {
        handler.sendMessage(Message.obtain(handler, 3));
      }
    } else {
      if (!settings.getBoolean("voice_legal_notice_accepted", false)) {
        if (!handler.hasMessages(2)) {
          handler.sendMessage(Message.obtain(handler, 2));
        }
      } else {
        // Each fresh activation starts with an attempt count of zero.
        attemptCount = 0;
        startListening();
      }
    }
  }

  protected boolean isRecognizerAvailable() {
    return VoiceInputUtil.isRecognizerAvailable(context);
  }

  public void startListening() {
    // Without a view there is nothing to show progress in, so no recognition starts.
    if (viewFactory == null) {
      return;
    }
    viewFactory.setButtonsEnabled(true);
    state = RecognitionState.INITIALIZING;
    viewFactory.showIdle();
    // State was just set to INITIALIZING, so this check always passes and cancel is always called
    // before start.
    if (isRecognizing()) {
      recognizer.cancel();
    }
    recognizer.start(getLanguageTag());
    // resetState removes this message, so it is delivered only if the keyboard stays up for the
    // full delay.
    handler.sendMessageDelayed(
        handler.obtainMessage(12), INITIALIZING_MESSAGE_DELAY);
  }

  public void showLegalNotice() {
    Context dialogContext = this.context;
    CharSequence text = this.context.getText(R.string.enable_voice_recognition_details);
    Runnable onClickListener = this.linkAction;
    SpannableString ss = new SpannableString(text);
    // Web URLs in the notice text become URLSpans, which the loop then swaps for LinkSpans.
    Linkify.addLinks(ss, Linkify.WEB_URLS);
    URLSpan[] spans = ss.getSpans(0, ss.length(), URLSpan.class);
    for (URLSpan span : spans) {
      final int start = ss.getSpanStart(span);
      final int end = ss.getSpanEnd(span);
      final int flags = ss.getSpanFlags(span);
      final String url = span.getURL();
      ss.removeSpan(span);
      // The replacement keeps the same range and flags, so a URL at characters 10 to 30 stays
      // linked over 10 to 30, but a click runs linkAction.
      ss.setSpan(new LinkSpan(url, url, dialogContext, onClickListener), start, end, flags);
    }
    noticeDialog = DialogHelper.showConfirmDialog(this.context,
        viewFactory.getView().getWindowToken(), null, ss, acceptAction, cancelAction);
    noticeDialog.setDismissMessage(Message.obtain(handler, 10));
    // Set after showing so that onActivate skips listening until onDialogDismissed clears it.
    dialogShowing = true;
  }

  public void showErrorDialog() {
    Context dialogContext = context;
    IBinder token = viewFactory.getView().getWindowToken();
    CharSequence text = context.getText(R.string.voice_recognition_error);
    // Separate Message objects are needed for the button and the dismiss hook because one Message
    // cannot be sent twice.
    Message acceptMessage = Message.obtain(handler, 11);
    // Not cancelable, so the user must press the button, which along with dismissal sends message
    // 11.
    AlertDialog dialog = new AlertDialog.Builder(dialogContext).setCancelable(false).create();
    dialog.setButton(DialogInterface.BUTTON_POSITIVE, 
        dialogContext.getText(android.R.string.yes), acceptMessage);
    DialogHelper.showDialog(dialog, token, null, text);
    confirmDialog = dialog;
    confirmDialog.setDismissMessage(Message.obtain(handler, 11));
    dialogShowing = true;
  }

  public void onDialogDismissed() {
    dialogShowing = false;
  }

  private boolean isRecognizing() {
    // NOT_INITIALIZED and ERROR count as idle, so nothing is cancelled in those states.
    return state == RecognitionState.INITIALIZING || state == RecognitionState.WORKING
        || state == RecognitionState.LISTENING;
  }

  private void dismissDialog(Dialog dialog) {
    if (dialog != null) {
      // The dismiss message is cleared first so a dismissal made here does not post message 10 or
      // 11 to the handler.
      dialog.setDismissMessage(null);
      dialog.dismiss();
      onDialogDismissed();
    }
  }

  public void beginBatchChangeState() {
  }

  public void changeState(long newState, boolean isDown) {
  }

  public void endBatchChangeState() {
  }

  public long getStates() {
    return 0;
  }

  public boolean isStateSupported(long state) {
    // Only the empty state 0 is supported, matching getStates.
    return state == 0;
  }

  public void onDeactivate() {
    // Cleanup runs while still active; the flag is cleared afterwards.
    resetState();
    active = false;
  }

  public void onChangeRecognitionLanguage() {
    // Requires a view factory; the language is re-read from it and listening restarts with a zero
    // attempt count.
    chineseLocale = viewFactory.isLanguagePrimed();
    attemptCount = 0;
    startListening();
  }

  public void onCloseView() {
    resetState();
    // Leaves for the previous input bundle only if the keyboard is still active.
    switchToPreviousBundle();
  }

  /**
   * Icon resource ids handed to the view factory when it is created.
   */
  protected abstract int[] getIconIds();

  /**
   * Language passed to the recognizer on every start.
   */
  protected abstract String getLanguageTag();

  public void resetState() {
    if (recognizer != null && isRecognizing()) {
      recognizer.cancel();
    }
    state = RecognitionState.NOT_INITIALIZED;
    // Removes every message code this class posts, so no queued notice, error or timeout fires
    // after a reset.
    handler.removeMessages(1);
    handler.removeMessages(2);
    handler.removeMessages(3);
    handler.removeMessages(4);
    handler.removeMessages(10);
    handler.removeMessages(11);
    handler.removeMessages(12);
    dismissDialog(noticeDialog);
    dismissDialog(confirmDialog);
  }

  public void switchToPreviousBundle() {
    // A no-op once deactivated, so closing after onDeactivate does not switch bundles.
    if (active) {
      delegate.switchToPreviousInputBundle();
    }
  }

  public boolean consumeEvent(PooledKeyEvent event) {
    return consumeKeyData(event.getKey());
  }

  public boolean consumeKeyData(KeyData keyData) {
    switch (keyData.keyCode) {
      // Back resets recognition, leaves the keyboard and reports the key as consumed; every other
      // key is left to the framework.
      case KeyEvent.KEYCODE_BACK:
        resetState();
        switchToPreviousBundle();
        return true;

      default:
        return false;
    }
  }
}
