package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboard;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.IMotionEventHandler;
import com.google.android.apps.inputmethod.libs.framework.keyboard.ISoftKeyboardViewDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.BasicMotionEventHandler;

/**
 * Routes soft keyboard touch events to the handlers built from the row definitions. A handler that
 * declares itself target gets the rest of the touch sequence to itself.
 */
public final class MotionEventDispatcher implements ISoftKeyboardViewDelegate
{
    /**
     * Used when the view definition has no rows: one BasicMotionEventHandler with no preference
     * key, so updateHandlerState always enables it.
     */
    public static final KeyRow[] handlerDefs = {
            new KeyRow(BasicMotionEventHandler.class.getName(), null, false)
    };
    /**
     * The last attach or detach is kept so that a handler enabled later can be brought to the same
     * state in updateHandlerState.
     */
    private static final int WINDOW_STATE_IDLE = 0;
    private static final int WINDOW_STATE_ATTACHED = 1;
    private static final int WINDOW_STATE_DETACHED = 2;

    public final Context context;
    public final IKeyboardDelegate delegate;
    public final KeyboardOptions keyboardDef;
    public final Layout2 keyboardViewDef;
    public final IKeyboard keyboard;
    public final KeyRow[] handlerDefsInstance;
    public final IMotionEventHandler[] handlers;
    public final boolean[] handlerEnabled;
    public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public MotionEvent initialEvent;
    public IMotionEventHandler activeHandler;
    public SoftKeyboardView keyboardView;
    public EditorInfo editorInfo;
    public boolean active;
    public boolean touchSequenceActive;
    public long latestFingerUpTime;
    public int windowState = WINDOW_STATE_IDLE;

    public MotionEventDispatcher(Context context, IKeyboardDelegate delegate, KeyboardOptions keyboardDef, Layout2 keyboardViewDef,
            IKeyboard keyboard) {
        this.context = context;
        this.delegate = delegate;
        this.keyboardDef = keyboardDef;
        this.keyboardViewDef = keyboardViewDef;
        this.keyboard = keyboard;
        KeyRow[] handlerRows = keyboardViewDef.rows;
        // Null or empty rows fall back to handlerDefs, so there is always at least one handler
        // slot.
        handlerDefsInstance = handlerRows != null && handlerRows.length > 0 ? handlerRows : handlerDefs;
        preferenceListener = new HandlerPreferenceListener(this);
        // handlers and handlerEnabled run in parallel with handlerDefsInstance. Every slot starts
        // disabled and null until updateHandlerState enables it.
        handlers = new IMotionEventHandler[handlerDefsInstance.length];
        handlerEnabled = new boolean[handlerDefsInstance.length];
    }

    /**
     * Hands the view to every enabled handler, creating handlers on first access. Clearing a view
     * that was set first resets all handlers, so none keeps a sequence tied to the old view.
     */
    public final void setKeyboardView(SoftKeyboardView keyboardView) {
        if (keyboardView == null && this.keyboardView != null) {
            resetHandlers();
        }

        this.keyboardView = keyboardView;

        for (int i = 0; i < handlers.length; i++) {
            IMotionEventHandler handler = getHandler(i);

            if (handler != null) {
                handler.setSoftKeyboardView(this.keyboardView);
            }
        }
    }

    /**
     * The first step of handling touch event. The current target handler, if any, gets the chance to
     * consume the event. If the event is consumed here, call {@code
     *finishTouchSequence(MotionEvent)} to finish the unfinished state.
     *
     * @param event the touch event.
     * @return true if we consume this event.
     */
    @Override
    public final boolean preHandleTouchEvent(MotionEvent event) {
        boolean consumed = false;

        if (activeHandler != null && activeHandler.preHandleAsTargetHandler(event)) {
            // Only UP, CANCEL or HOVER_EXIT end the sequence here. They clear the target, so the
            // next DOWN dispatches afresh.
            finishTouchSequence(event);
            consumed = true;
        }

        return consumed;
    }

    /**
     * The second step of handling touch events. The touch event is passed to the most recent target
     * handler who declared ownership. If no target is found, we loop through each enabled handler until
     * one declares being target. Afterwards {@link #finishTouchSequence(MotionEvent)} is called to finish
     * the unfinished state.
     *
     * @param event the touch event.
     */
    @Override
    public final void handleTouchEvent(MotionEvent event) {
        // All events, DOWN included, are dropped while inactive, so no sequence can start.
        if (!active) {
            return;
        }

        final int action = event.getActionMasked();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_HOVER_ENTER:
                // Only these actions open a sequence. Events that arrive mid-gesture without a
                // prior DOWN are ignored below.
                touchSequenceActive = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Recorded for every finger lift, secondary pointers too, even outside a sequence.
                // Handlers read it through getLatestFingerUpTime.
                latestFingerUpTime = event.getEventTime();
                break;
        }

        if (!touchSequenceActive) {
            return;
        }

        // A target handler receives events alone. Otherwise handlers are tried in definition
        // order, and one may call declareTargetHandler during handle() to set activeHandler.
        if (activeHandler != null) {
            activeHandler.handle(event);
        } else {
            for (int i = 0; i < handlers.length; i++) {
                IMotionEventHandler handler = getHandler(i);
                if (handler != null) {
                    handler.handle(event);
                    // Stop once some handler has declared itself the target handler for this touch
                    // sequence, or once dispatching has been deactivated.
                    if (activeHandler != null || !active) {
                        break;
                    }
                }
            }
        }

        // Runs even when no handler claimed the event, so an UP always ends the sequence.
        finishTouchSequence(event);
    }

    /**
     * Finishes the unfinished touch sequence and resets the active handler.
     *
     * @param event the touch event.
     */
    private void finishTouchSequence(MotionEvent event) {
        // ACTION_POINTER_UP does not end the sequence. Only the final UP, a cancel or a hover exit
        // does.
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ||
                action == MotionEvent.ACTION_HOVER_EXIT) {
            activeHandler = null;
            touchSequenceActive = false;
        }
    }

    /**
     * Calls {@link IMotionEventHandler#onSoftKeyboardViewAttachedToWindow()} for every enabled handler.
     */
    @Override
    public final void onAttachedToWindow() {
        // Set before notifying, so handlers enabled later replay the attach.
        windowState = WINDOW_STATE_ATTACHED;

        for (int i = 0; i < handlers.length; i++) {
            IMotionEventHandler handler = getHandler(i);

            if (handler != null) {
                handler.onSoftKeyboardViewAttachedToWindow();
            }
        }
    }

    /**
     * Calls {@link IMotionEventHandler#onSoftKeyboardViewDetachedFromWindow()} for every enabled handler.
     */
    @Override
    public final void onDetachedFromWindow() {
        windowState = WINDOW_STATE_DETACHED;

        for (int i = 0; i < handlers.length; i++) {
            IMotionEventHandler handler = getHandler(i);

            if (handler != null) {
                handler.onSoftKeyboardViewDetachedFromWindow();
            }
        }
    }

    /**
     * Calls {@link IMotionEventHandler#onSoftKeyboardViewLayout(boolean, int, int, int, int)} for every
     * enabled handler.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < handlers.length; i++) {
            IMotionEventHandler handler = getHandler(i);

            if (handler != null) {
                handler.onSoftKeyboardViewLayout(changed, left, top, right, bottom);
            }
        }
    }

    /**
     * Resets all enabled handlers, clears the active handler, ends the current touch sequence and
     * returns to the idle window state.
     */
    public final void resetHandlers() {
        for (int i = 0; i < handlers.length; i++) {
            IMotionEventHandler handler = getHandler(i);

            if (handler != null) {
                handler.reset();
            }
        }
        // Back at IDLE, a handler enabled after this gets no attach or detach replay until the
        // next window callback.
        touchSequenceActive = false;
        activeHandler = null;
        windowState = WINDOW_STATE_IDLE;
    }

    public final void recycleInitialEvent() {
        if (initialEvent != null) {
            initialEvent.recycle();
            initialEvent = null;
        }
    }

    @Override
    public final void setInitialEvent(MotionEvent motionEvent) {
        if (motionEvent != null) {
            // Keeps a copy from MotionEvent.obtain; the caller still owns the event it passed.
            // recycleInitialEvent releases the copy.
            initialEvent = MotionEvent.obtain(motionEvent);
        }
    }

    /**
     * Deactivates all enabled handlers and unregisters the preference listener.
     */
    public final void deactivate() {
        // Acts once per activation; further calls while inactive do nothing. Handlers are reset
        // before being deactivated.
        if (active) {
            resetHandlers();
            active = false;

            for (int i = 0; i < handlers.length; i++) {
                IMotionEventHandler handler = getHandler(i);

                if (handler != null) {
                    handler.deactivate();
                }
            }

            recycleInitialEvent();

            Preferences prefs = Preferences.getInstance(context);

            // Only rows with a preference key have a listener to remove.
            for (int i = 0; i < handlerDefsInstance.length; i++) {
                if (handlerDefsInstance[i].preferenceKey != null) {
                    prefs.unregisterListener(preferenceListener, handlerDefsInstance[i].preferenceKey);
                }
            }
        }
    }

    /**
     * Called when detects preference change of enabled state of some handler in the handler definition,
     * or when initially enabling handlers.
     *
     * @param index the index of the handler in the handler definitions.
     */
    public final void updateHandlerState(Preferences prefs, int index, boolean isPrefsChange) {
        // With no key the row is always enabled. With a key an unset preference reads false, and
        // invert flips it, so an inverted row with an unset preference is enabled.
        KeyRow rowDef = handlerDefsInstance[index];
        boolean enabled = false;

        if (rowDef.preferenceKey == null) {
            enabled = true;
        } else {
            enabled = prefs.getBoolean(rowDef.preferenceKey, false);

            if (rowDef.invert) {
                enabled = !enabled;
            }
        }

        // An unchanged state does nothing, so repeated calls are harmless.
        if (handlerEnabled[index] != enabled) {
            // A live preference change resets all handlers first, so none is left mid-sequence
            // while the set changes.
            if (isPrefsChange) {
                int savedWindowState = windowState;
                resetHandlers();
                windowState = savedWindowState;
            }

            handlerEnabled[index] = enabled;

            // Disabling closes and drops the instance. Enabling again later creates a fresh one
            // through getHandler.
            if (!enabled && handlers[index] != null) {
                handlers[index].close();
                handlers[index] = null;
            } else if (enabled) {
                // handlerEnabled is already true here, so getHandler creates the instance.
                IMotionEventHandler handler = getHandler(index);
                handler.setSoftKeyboardView(keyboardView);

                if (active) {
                    handler.activate();
                }

                // Bring the newly enabled handler up to the current window state.
                if (windowState == WINDOW_STATE_ATTACHED) {
                    handler.onSoftKeyboardViewAttachedToWindow();
                    // Layout bounds come from keyboardView, which must be set whenever the state
                    // is ATTACHED.
                    handler.onSoftKeyboardViewLayout(true, keyboardView.getLeft(), keyboardView.getTop(),
                            keyboardView.getRight(), keyboardView.getBottom());
                } else if (windowState == WINDOW_STATE_DETACHED) {
                    handler.onSoftKeyboardViewDetachedFromWindow();
                }
            }
        }
    }

    /**
     * Get handler at certain index if the handler is enabled, creating it on first use.
     */
    public final IMotionEventHandler getHandler(int index) {
        // Disabled slots give null, so every caller null-checks.
        if (!handlerEnabled[index]) {
            return null;
        }

        IMotionEventHandler handler = handlers[index];

        if (handler == null) {
            KeyRow def = handlerDefsInstance[index];
            // Built by reflection from the class name with no constructor arguments, using the
            // context's class loader. Each handler gets its own HandlerDelegate bound to it.
            handler = (IMotionEventHandler) ComponentSettings.newInstance(context.getClassLoader(), def.className, new Object[0]);
            handler.initialize(context, new HandlerDelegate(this, handler));
            handlers[index] = handler;
        }
        return handler;
    }
}
