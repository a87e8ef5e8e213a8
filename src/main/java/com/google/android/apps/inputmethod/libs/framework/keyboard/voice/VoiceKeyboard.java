/*
 * Runs the voice input keyboard as a state machine over VoiceState. onActivate chooses one of four
 * paths: switch back to the previous input, queue message 3 when voice is unavailable, queue
 * message 2 when the legal notice is unaccepted, or call startRecognition. startRecognition shows
 * the initializing view, picks a locale, starts the recognizer and queues message 12 for 60 s
 * later. getBodyView creates the view factory on demand and renders the current state. reset
 * cancels recognition, returns to NOT_INITIALIZED, removes every message code this class queues
 * and dismisses both dialogs. The static accessors expose private fields to other classes.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.voice;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardViewOwner;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Locale;

import unnamed.VoiceAvailability;
import unnamed.KeyboardConstants;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.RDimen;
import unnamed.RString;
import unnamed.DialogUtils;
import unnamed.LinkSpan;
import unnamed.Candidate;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.InputBundle;
import unnamed.SpeechRecognizer;
import unnamed.InputMethodChecker;
import unnamed.LegalNoticeAcceptRunnable;
import unnamed.LegalNoticeDeclineRunnable;
import unnamed.LinkClickRunnable;
import unnamed.RecognitionListener;
import unnamed.VoiceHandler;
import unnamed.VoiceState;

/**
 * 负责管理不同状态下的显示窗，所有的 View 初建过程都集中在了 RecognitionViewFactory
 * 内，所以重点在管理状态切换上。
 */
public class VoiceKeyboard implements IKeyboard, IKeyboardViewOwner,
        RecognitionViewFactory$RecognitionUiListener {
    private Dialog dialog;
    private AlertDialog alertDialog;
    /**
     * Public, so other classes can change it; getBodyView and isRecognizing both read it.
     */
    public VoiceState state = VoiceState.NOT_INITIALIZED;
    /**
     * While true, onActivate returns early and starts nothing. It is set when either dialog is
     * shown and cleared through resetDialogShowing.
     */
    private boolean dialogShowing;
    /**
     * Gates switchToPreviousInput; onDeactivate clears it.
     */
    private boolean activated;
    private final SpeechRecognizer recognizer;
    private final RecognitionListener recognitionListener;
    private final Handler handler;
    /**
     * Rendered as a waveform when getBodyView runs in the WORKING state.
     */
    private final ByteArrayOutputStream audioBuffer = new ByteArrayOutputStream();
    private Context context;
    private IKeyboardDelegate delegate;
    /**
     * Reset to 0 both on activation with the notice accepted and on a language change.
     */
    public int retryCount;
    private int errorCode;
    private boolean errorRetryable;
    private final Runnable acceptRunnable = new LegalNoticeAcceptRunnable(this);
    private final Runnable declineRunnable = new LegalNoticeDeclineRunnable(this);
    private final Runnable linkRunnable = new LinkClickRunnable(this);
    private Preferences preferences;
    public RecognitionViewFactory viewFactory;

    public static int setErrorCode(VoiceKeyboard keyboard, int code) {
        keyboard.errorCode = code;
        return code;
    }

    public static AlertDialog setAlertDialog(VoiceKeyboard keyboard,
            AlertDialog dialog) {
        keyboard.alertDialog = dialog;
        return dialog;
    }

    public static Dialog setDialog(VoiceKeyboard keyboard, Dialog dialog) {
        keyboard.dialog = dialog;
        return dialog;
    }

    public static Handler getHandler(VoiceKeyboard keyboard) {
        return keyboard.handler;
    }

    public static IKeyboardDelegate getDelegate(VoiceKeyboard keyboard) {
        return keyboard.delegate;
    }

    public static Preferences getPreferences(VoiceKeyboard keyboard) {
        return keyboard.preferences;
    }

    public static SpeechRecognizer getRecognizer(VoiceKeyboard keyboard) {
        return keyboard.recognizer;
    }

    public static RecognitionListener getRecognitionListener(
            VoiceKeyboard keyboard) {
        return keyboard.recognitionListener;
    }

    public static ByteArrayOutputStream getAudioBuffer(VoiceKeyboard keyboard) {
        return keyboard.audioBuffer;
    }

    public static boolean isErrorRetryable(VoiceKeyboard keyboard) {
        return keyboard.errorRetryable;
    }

    public static boolean setErrorRetryable(VoiceKeyboard keyboard,
            boolean retryable) {
        keyboard.errorRetryable = retryable;
        return retryable;
    }

    public VoiceKeyboard() {
        this(new SpeechRecognizer());
    }

    /**
     * The recognizer is supplied by the caller; the no-argument constructor creates a default one.
     */
    public VoiceKeyboard(SpeechRecognizer speechRecognizer) {
        recognizer = speechRecognizer;
        recognitionListener = new RecognitionListener(this, (byte) 0);
        handler = new VoiceHandler(this);
    }

    @Override
    public void initialize(Context context, IKeyboardDelegate delegate,
            InputBundle bundle) {
        // Must run before getBodyView or onActivate, which use context, delegate and preferences.
        this.context = context;
        this.delegate = delegate;
        recognizer.initialize(context, recognitionListener);
        preferences = Preferences.getInstance(context);
    }

    @Override
    public View getBodyView() {
        // viewFactory 在 discardBodyView 时被置空，这里按需重建
        if (viewFactory == null) {
            viewFactory = new RecognitionViewFactory(context, this,
                    delegate.getBodyParentView());
        }

        // NOT_INITIALIZED and INITIALIZING share the initializing view. WORKING redraws the
        // waveform from the whole buffer, bytes 0 to size. Any other state throws.
        switch (state) {
            case NOT_INITIALIZED:
            case INITIALIZING:
                viewFactory.showInitializing();
                break;
            case LISTENING:
                viewFactory.showListening();
                break;
            case WORKING:
                viewFactory.drawWaveform(audioBuffer, 0, audioBuffer.size());
                break;
            case ERROR:
                viewFactory.showError(errorCode, errorRetryable);
                break;
            default:
                throw new IllegalStateException();
        }

        final View rootView = viewFactory.getView();
        ViewGroup rootViewGroup = (ViewGroup) rootView;

        float bodyHeight;
        try {
            bodyHeight = this.context.getResources().getDimension(
                    RDimen.keyboard_height);
        } catch (Resources.NotFoundException e) {
            rootView.setVisibility(View.VISIBLE);
            return rootView;
        }
        ViewGroup.LayoutParams layoutParams = rootViewGroup.getLayoutParams();
        if (layoutParams != null) {
            // The panel height is keyboard_height scaled by bodyHeightRatio.
            layoutParams.height = (int) (bodyHeight * KeyboardConstants.bodyHeightRatio);
            rootViewGroup.setLayoutParams(layoutParams);
        }
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void discardBodyView() {
        // After this call, startRecognition does nothing until getBodyView builds a new factory.
        viewFactory = null;
    }

    @Override
    public View getHeaderView() {
        return null;
    }

    @Override
    public void discardHeaderView() {
    }

    @Override
    public void discardKeyboardView(View view) {
    }

    @Override
    public boolean returnToPrime(KeyData keyData) {
        return false;
    }

    @Override
    public void close() {
        // Cancels any active session before destroying the recognizer.
        reset();
        if (recognizer != null) {
            recognizer.destroy();
        }
    }

    @Override
    public void onActivate(EditorInfo info, int reserved) {
        activated = true;

        // A legal notice or an unsupported-voice dialog is still up, so activation starts nothing.
        if (dialogShowing) {
            return;
        }

        if (viewFactory != null) {
            // The buttons stay disabled until startRecognition enables them again.
            viewFactory.setButtonsEnabled(false);
        }
        if (dialogShowing) {
            return;
        }

        // An exception from the check is swallowed, and activation continues as if no switch were
        // needed.
        try {
            if (InputMethodChecker.shouldSwitchBack(context)) {
                switchToPreviousInput();
                return;
            }
        } catch (Exception ignored) {
            // ignore
        }
        if (!isVoiceAvailable()) {
            // The hasMessages check keeps repeated activations from queuing the same dialog
            // request twice.
            if (!handler.hasMessages(3)) {
                handler.sendMessage(Message.obtain(handler, 3));
            }
        } else if (!preferences.getBoolean("voice_legal_notice_accepted", false)) {
            if (!handler.hasMessages(2)) {
                handler.sendMessage(Message.obtain(handler, 2));
            }
        } else {
            retryCount = 0;
            startRecognition();
        }
    }

    protected boolean isVoiceAvailable() {
        return VoiceAvailability.isAvailable(context);
    }

    /**
     * Does nothing when viewFactory is null. Any session in the INITIALIZING, LISTENING or WORKING
     * state is cancelled before the new start.
     */
    public void startRecognition() {
        if (viewFactory != null) {
            viewFactory.setButtonsEnabled(true);
            state = VoiceState.INITIALIZING;
            viewFactory.showInitializing();
            if (isRecognizing()) {
                recognizer.cancel();
            }

            String language;
            // The language string is Locale.toString(): zh_TW when the traditional-input
            // preference is on, zh_CN otherwise, and en_US for English.
            if (viewFactory.isChineseLanguage()) {
                if (preferences
                        .isEnabled(RString.pref_key_chinese_traditional_input)) {
                    language = Locale.TRADITIONAL_CHINESE.toString();
                } else {
                    language = Locale.SIMPLIFIED_CHINESE.toString();
                }
            } else {
                language = Locale.US.toString();
            }
            recognizer.start(language);
            // Message 12 fires after 60000 ms unless reset removes it first.
            handler.sendMessageDelayed(handler.obtainMessage(12), 60000L);
        }
    }

    public void showLegalNotice() {
        Context context = this.context;
        CharSequence text = this.context
                .getText(RString.voice_legal_notice_text);
        Runnable linkRunnable = this.linkRunnable;
        SpannableString spannableString = new SpannableString(text);
        // Mask 1 is Linkify.WEB_URLS, so only web addresses become spans.
        Linkify.addLinks(spannableString, 1);
        URLSpan[] urlSpans = (URLSpan[]) spannableString.getSpans(0,
                spannableString.length(), URLSpan.class);
        // Each URLSpan is swapped for a LinkSpan over the same range with the same flags. The
        // array was taken before the loop, so removing spans does not disturb iteration.
        for (URLSpan urlSpan : urlSpans) {
            int spanStart = spannableString.getSpanStart(urlSpan);
            int spanEnd = spannableString.getSpanEnd(urlSpan);
            int spanFlag = spannableString.getSpanFlags(urlSpan);
            String url = urlSpan.getURL();
            spannableString.removeSpan(urlSpan);
            spannableString.setSpan(
                    new LinkSpan(url, context, linkRunnable), spanStart,
                    spanEnd, spanFlag);
        }
        text = spannableString;

        // The dialog is tied to the panel's window token, so viewFactory must exist and its view
        // must be attached.
        dialog = DialogUtils.showConfirmDialog(this.context, viewFactory.getView()
                .getWindowToken(), null, (CharSequence) text, acceptRunnable,
                declineRunnable);
        // A user dismissal posts message 10; dismissDialog clears this message first, so a
        // dismissal by code posts nothing.
        dialog.setDismissMessage(Message.obtain(handler, 10));
        dialogShowing = true;
    }

    public void showUnsupportedDialog() {
        IBinder windowToken = viewFactory.getView().getWindowToken();
        CharSequence text = context.getText(RString.voice_un_support);
        Message buttonMessage = Message.obtain(handler, 11);
        // The dialog is not cancelable. The positive button posts message 11, and a dismissal also
        // posts message 11.
        AlertDialog unsupportedDialog = new AlertDialog.Builder(context)
                .setCancelable(false).create();
        unsupportedDialog.setButton(DialogInterface.BUTTON_POSITIVE, context
                .getText(android.R.string.yes), buttonMessage);
        DialogUtils.showDialog(unsupportedDialog, windowToken, null, text);
        alertDialog = unsupportedDialog;
        alertDialog.setDismissMessage(Message.obtain(handler, 11));
        dialogShowing = true;
    }

    public void resetDialogShowing() {
        dialogShowing = false;
    }

    private boolean isRecognizing() {
        // NOT_INITIALIZED and ERROR count as idle, so reset and startRecognition skip cancel() in
        // those states.
        return state == VoiceState.INITIALIZING || state == VoiceState.WORKING
                || state == VoiceState.LISTENING;
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null) {
            // The dismiss message is cleared before dismiss(), so closing the dialog from code
            // does not post message 10 or 11.
            dialog.setDismissMessage(null);
            dialog.dismiss();
            resetDialogShowing();
        }
    }

    @Override
    public void onDeactivate() {
        // reset does not read activated, so clearing activated afterwards changes nothing in
        // reset.
        reset();
        activated = false;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void beginBatchChangeState() {
    }

    @Override
    public void endBatchChangeState() {
    }

    @Override
    public void changeState(int state, boolean flag) {
    }

    @Override
    public boolean isStateSupported(int state) {
        // Only state 0 is supported, which matches getState always returning 0.
        if (state == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void textCandidatesUpdated(boolean hasMore) {
    }

    @Override
    public void setReadingTextCandidates(List text) {
    }

    @Override
    public void appendTextCandidates(List texts, Candidate candidate,
            boolean flag) {
    }

    @Override
    public void onChangeRecognitionLanguage() {
        retryCount = 0;
        startRecognition();
    }

    @Override
    public void onCloseView() {
        reset();
        switchToPreviousInput();
    }

    @Override
    public boolean setComposingText(CharSequence text) {
        return false;
    }

    public void reset() {
        if (recognizer != null && isRecognizing()) {
            recognizer.cancel();
        }
        state = VoiceState.NOT_INITIALIZED;
        // Removes every code this class queues, including the 60 s message 12, so nothing queued
        // earlier fires after a reset.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        handler.removeMessages(10);
        handler.removeMessages(11);
        handler.removeMessages(12);
        dismissDialog(dialog);
        dismissDialog(alertDialog);
    }

    public void switchToPreviousInput() {
        // After onDeactivate this does nothing.
        if (activated) {
            delegate.switchToPreviousInputBundle();
        }
    }

    @Override
    public boolean consumeKeyData(KeyData key) {
        switch (key.keyCode) {
            // Key code 4 is Android's KEYCODE_BACK. It cancels and switches back, and all other
            // keys return false.
            case 4:
                reset();
                switchToPreviousInput();
                return true;
        }
        return false;
    }
}
