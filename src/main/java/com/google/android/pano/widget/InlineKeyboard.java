/*
 * Builds an on-screen keyboard from layout and string-array resources. onFinishInflate inflates
 * the children, wires the mode toggle, done and backspace buttons to listener objects, fills both
 * key rows and selects alphabet mode, while a ViewFlipper shows one row at a time according to
 * mode. Key events pass through dispatchKeyEvent, which can swallow a down press while a left or
 * right press is still marked held, and non-joystick generic motion events feed a NavController
 * built on the alphabet row. Each row is a NavLinearLayout that slides a circle under the focused
 * key and jumps focus across several keys for directional events. Attaching and detaching send
 * open and close broadcasts.
 */
package com.google.android.pano.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.android.inputmethod.pinyin.R;

import java.util.HashMap;

import unnamed.BackspaceClickListener;
import unnamed.BackspaceKeyListener;
import unnamed.DirectionalKeyEvent;
import unnamed.DoneClickListener;
import unnamed.KeyboardFocusListener;
import unnamed.ModeToggleClickListener;
import unnamed.NavEvent;
import unnamed.NavEventHandler;
import unnamed.NavController;
import unnamed.KeyState;
import unnamed.NavKeyListener;

/**
 * Displays an inline keyboard for user text entry.
 */
public final class InlineKeyboard extends RelativeLayout {
    // Navigation helper fed with generic motion events.
    private NavController navController;

    // Keyboard state tracking.
    public int activeMode;
    public boolean keysFocused;
    /**
     * 1 means the alphabet row and 2 the number row; -1 forces the next setMode call to apply.
     */
    public int mode;

    /**
     * Rows for the two modes; navController is built on the alphabet row only, whichever mode is
     * shown.
     */
    public NavLinearLayout alphabetLayout;
    public NavLinearLayout numberLayout;

    private ViewFlipper modeFlipper;
    private Button modeToggle;
    public View backspaceKey;

    // Content descriptions for keys, looked up by key label.
    private final HashMap<String, String> keyDescriptions = new HashMap<String, String>();

    // Held state of the left and right navigation keys.
    private final KeyState navKeyState = new KeyState();

    protected InlineKeyboard() {
        super(null);
    }

    public InlineKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onFinishInflate() {
        super.onFinishInflate();

        // Children are inflated here instead of in a constructor, so every findViewById below
        // depends on this line running first; the inflated views become children of this keyboard.
        LayoutInflater.from(getContext()).inflate(R.layout.inline_keyboard, this, true);
        setFocusable(true);
        // Lets this view take focus before its keys, so a focus request lands on the keyboard
        // itself.
        setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        modeToggle = (Button) findViewById(R.id.mode_toggle);
        modeToggle.setOnClickListener(new ModeToggleClickListener(this));
        modeToggle.setOnFocusChangeListener(null);

        modeFlipper = (ViewFlipper) findViewById(R.id.mode_holder);

        final View done = findViewById(R.id.done);
        done.setOnClickListener(new DoneClickListener(this));
        // The done button gets a listener but is hidden, so it cannot be pressed until something
        // shows it again.
        done.setVisibility(View.GONE);

        final View backspace = findViewById(R.id.backspace);
        backspace.setOnClickListener(new BackspaceClickListener(this));

        alphabetLayout = (NavLinearLayout) findViewById(R.id.alphabet_holder);
        numberLayout = (NavLinearLayout) findViewById(R.id.number_holder);

        // -1 records that no key set is loaded; 3 is stored once both rows are filled.
        activeMode = -1;

        // If keys haven't been loaded yet, do it now.
        if (3 != activeMode) {
            // Both rows are filled and made visible; the flipper then decides which one is on
            // screen.
            numberLayout.setVisibility(View.VISIBLE);
            populateKeys(numberLayout, R.array.number_keys, null);
            alphabetLayout.setVisibility(View.VISIBLE);
            populateKeys(alphabetLayout, R.array.alphabet_keys, null);

            modeToggle.setVisibility(View.VISIBLE);
            modeToggle.setEnabled(true);
            modeToggle.postInvalidate();
            activeMode = 3;

            // Switch to alphabet mode
            mode = -1;
            // setMode returns early when the mode is unchanged, so resetting mode to -1 first
            // makes this call update the toggle text and the flipper.
            setMode(1);
        }

        backspaceKey = backspace;
        backspaceKey.setOnKeyListener(new BackspaceKeyListener(this));
        setOnFocusChangeListener(new KeyboardFocusListener(this));
        navController = new NavController(alphabetLayout);
        navController.setSpeed(2f);
    }


    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the close broadcast in onDetachedFromWindow, so each attachment produces one
        // open and one close.
        getContext().sendBroadcast(new Intent("com.google.android.athome.action.IME_OPEN"));
    }

    @Override
    protected final void onDetachedFromWindow() {
        getContext().sendBroadcast(new Intent("com.google.android.athome.action.IME_CLOSE"));
        super.onDetachedFromWindow();
    }

    // Changes keyboard mode.
    public final void setMode(int newMode) {
        // A call with the current mode changes nothing and causes no redraw.
        if (newMode == mode) return;
        mode = newMode;
        switch (mode) {
            case 1:
                // The toggle shows the other mode: in alphabet mode it offers numbers, and in
                // number mode it offers letters.
                modeToggle.setText(R.string.btn_mode_number);
                modeToggle.setContentDescription(getContext().getResources().getString(
                        R.string.content_description_btn_mode_number));
                break;
            case 2:
                modeToggle.setText(R.string.btn_mode_alphabet);
                modeToggle.setContentDescription(getContext().getResources().getString(
                        R.string.content_description_btn_mode_alphabet));
                break;
        }
        // Flipper child 1 is shown only for mode 2; any other value, including -1, shows child 0.
        modeFlipper.setDisplayedChild((mode == 2) ? 1 : 0);
        modeFlipper.postInvalidate();
    }

    // Loads keys into layouts.
    private void populateKeys(NavLinearLayout layout, int stringId, String currentContentInput) {
        final Resources res = getContext().getResources();
        final String[] keys = res.getStringArray(stringId);

        // Remove previous keys if loaded, for example, in case of language change.
        layout.keysContainer.removeAllViews();

        final LayoutInflater layoutInflater = LayoutInflater.from(getContext());

        // Create and add all buttons corresponding to keys.
        for (int i = 0; i < keys.length; i++) {
            String keyContent = keys[i];
            Button keyButton = (Button) layoutInflater.inflate(R.layout.key_button,
                    layout.keysContainer, false);
            keyButton.setText(keyContent);
            // Descriptions are matched by exact label; keys without an entry keep whatever
            // description the inflated layout gives them.
            String desc = keyDescriptions.get(keyContent);
            if (desc != null) {
                keyButton.setContentDescription(desc);
            }
            // The tag holds the key's value: the label itself, except that a "_" key is tagged
            // with a single space.
            keyButton.setTag("_".equals(keyContent) ? " " : keyContent);

            // Key buttons get no click, focus or long-click listeners of their own here.
            keyButton.setOnClickListener(null);
            keyButton.setOnFocusChangeListener(null);
            keyButton.setOnLongClickListener(null);

            layout.keysContainer.addView(keyButton);
        }
        // Only the first key of the row gets the navigation key listener; this needs the row to
        // have at least one key, since getFirstKey is null otherwise.
        layout.getFirstKey().setOnKeyListener(new NavKeyListener(this));
    }

    @Override
    public final void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        NavLinearLayout curLayout = null;
        // Mode 1 selects the alphabet row and mode 2 the number row, matching setMode.
        switch (mode) {
            case 1:
                curLayout = alphabetLayout;
                break;
            case 2:
                curLayout = numberLayout;
                break;
        }

        // Hide the circle indicator when the current layout doesn't hold focus.
        if (!curLayout.hasFocus()) {
            curLayout.circleIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean consume = true;

        // Mark the held state when a left or right navigation key goes down.
        int navCode = NavController.mapKeyCode(event.getKeyCode());
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (navCode == View.FOCUS_LEFT || navCode == View.FOCUS_RIGHT) {
                // Only left and right presses set the held flag; other keys leave it unchanged.
                navKeyState.setHeld(true);
            }
        }

        // A down navigation key clears the held state once time has passed
        // since it was set; before that the key is consumed.
        if (KeyEvent.ACTION_DOWN == event.getAction() && navCode == View.FOCUS_DOWN) {
            if (navKeyState.held) {
                if ((SystemClock.elapsedRealtime() - navKeyState.timestamp > 0)) {
                    navKeyState.setHeld(false);
                } else {
                    // Returning true reports the event as handled without passing it on, so the
                    // down press never reaches the children.
                    return consume;
                }
            }
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            event.getAction();
        }

        // All other events, and down presses that cleared the flag, go through normal dispatch,
        // and its result is returned.
        consume = super.dispatchKeyEvent(event);
        return consume;
    }


    @Override
    public final boolean onGenericMotionEvent(MotionEvent motionEvent) {
        boolean value;
        // Joystick events go straight to the superclass; events from any other source are first
        // handed to navController, and both paths return the superclass result.
        if (motionEvent.getSource() == InputDevice.SOURCE_JOYSTICK) {
            value = super.onGenericMotionEvent(motionEvent);
        } else {
            navController.handleMotionEvent(motionEvent);
            value = super.onGenericMotionEvent(motionEvent);
        }

        return value;
    }

    // Custom layout class for flexible nav key behaviors, allows continous
    // movement, and animates a circle indicator to provide focused key
    // feedback when key is focused.
    public static class NavLinearLayout extends RelativeLayout implements NavEventHandler {
        public ViewGroup keysContainer;
        public View circleIndicator;
        private int circleSize;

        public NavLinearLayout(Context context) {
            this(context, null);
        }

        public NavLinearLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public NavLinearLayout(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            LayoutInflater.from(context).inflate(R.layout.keyboard_keys_layout, this, true);
            keysContainer = (ViewGroup) findViewById(R.id.keys);
            circleIndicator = findViewById(R.id.circle);
            circleIndicator.setVisibility(View.GONE);
            // Circle diameter in whole pixels, used to center the indicator under a key and keep
            // it inside the container.
            circleSize = context.getResources().getDimensionPixelOffset(R.dimen.key_circle_size);
        }

        public final View getFirstKey() {
            // First child of the key container, or null when the container is empty.
            return keysContainer.getChildAt(0);
        }

        @Override
        public void requestChildFocus(View child, View focused) {
            super.requestChildFocus(child, focused);
            // Raising the keys keeps the circle indicator drawn behind them.
            keysContainer.bringToFront();
            // Centers the circle under the focused key, then clamps it into the container. A key
            // at x 100 with width 60 and a 40 px circle gives 100 + 10 = 110; a value past the
            // container width minus 40 is pulled back to that edge.
            int dstX = (int) focused.getX() + (focused.getWidth() - circleSize) / 2;
            if (dstX < 0) {
                dstX = 0;
            } else if (dstX > keysContainer.getWidth() - circleSize) {
                dstX = keysContainer.getWidth() - circleSize;
            }

            invalidate();

            // The first focus places the circle at once; later focus changes slide it there over
            // 250 ms with deceleration.
            if (circleIndicator.getVisibility() == View.GONE) {
                circleIndicator.setX(dstX);
                circleIndicator.setVisibility(View.VISIBLE);
            } else {
                circleIndicator.animate().x(dstX).setDuration(250).
                        setInterpolator(new DecelerateInterpolator(1.5f)).start();
            }

        }

        // Supports animated moves within rows when key is held down.
        // Note: This relies on the equal spacing of the keys on the
        // ViewGroup.
        @Override
        public final boolean handleNavEvent(NavEvent event) {
            // Only type 3 is handled, as a directional key event; every other type returns false.
            final int maxKeysToSkip = 5; // skip a maximum of 5 keys at a time
            switch (event.type) {
                case 3: {
                    DirectionalKeyEvent directionalEvent = (DirectionalKeyEvent) event;
                    int count = directionalEvent.count <= maxKeysToSkip
                            ? directionalEvent.count : maxKeysToSkip;
                    int moveDirection = (directionalEvent.keyCode == View.FOCUS_LEFT)
                            ? -2 : 2;
                    // indexOfChild gives -1 when no key in the container has focus, so the jump is
                    // measured from just before the first child.
                    int focusIdx
                            = keysContainer.indexOfChild(keysContainer.getFocusedChild());
                    int childCount = keysContainer.getChildCount();
                    // Each step spans two children and the capped count is increased by one: count
                    // 1 going right from index 4 targets 4 + 2 * 2 = 8, and a count of 9 is capped
                    // at 5 for a jump of 12; the result is clamped to the valid range.
                    int dstIdx = focusIdx + moveDirection * (count + 1);
                    if (dstIdx > childCount - 1) {
                        dstIdx = childCount - 1;
                    } else if (dstIdx < 0) {
                        dstIdx = 0;
                    }
                    View focusTarget = keysContainer.getChildAt(dstIdx);
                    // Returns true only when a key exists at the clamped index; an empty container
                    // falls through to false.
                    if (focusTarget != null) {
                        focusTarget.requestFocus();
                        return true;
                    }
                    break;
                }
            }
            return false;
        }
    }
}
