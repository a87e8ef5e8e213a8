/*
 * Holds the views of a keyboard tutorial. After inflation it finds the keyboard container, edit
 * field, header and body keyboard holders and replay controls, hides the keyboard and replay
 * button, and derives a press delay from the long-press preference. Two lookup helpers walk a view
 * tree depth-first, one to find a text view by its text and one to find a soft key by the string
 * its press action carries. The handler, animator, scale and location arrays are public state that
 * this class sets up but does not read itself.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardViewHolder;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.Action;
import unnamed.GestureType;
import unnamed.PreferenceHelper;
import unnamed.PressDuration;
import unnamed.TutorialHandler;
import unnamed.TutorialResetListener;

public class TutorialKeyboardViewHolder extends LinearLayout {
  public int[] headerLocation = new int[2];
  public int[] bodyLocation = new int[2];

  public Context context;

  public ViewGroup keyboardContainer;
  public EditText editText;
  public KeyboardViewHolder headerViewHolder;
  public KeyboardViewHolder bodyViewHolder;
  public View replayHolder;
  public View replayButton;
  public SoftKeyboardView headerKeyboardView;
  public SoftKeyboardView headerKeyView;
  public SoftKeyboardView bodyKeyboardView;

  /**
   * Bound to the main looper at construction, so its messages run on the UI thread whatever thread
   * builds the view.
   */
  public Handler handler = new TutorialHandler(this, Looper.getMainLooper());

  public int longPressDelay;

  public int pressDelay;
  public int maxDelay;

  public ValueAnimator animator;
  public float scale = 1.0f;

  /**
   * Re-reads the first child of each holder; it must be called again after a holder gets a new
   * keyboard view, or the cached references keep pointing at the old ones.
   */
  public final void updateKeyboardViews() {
    bodyKeyboardView = (SoftKeyboardView) bodyViewHolder.getChildAt(0);
    headerKeyView = (SoftKeyboardView) headerViewHolder.getChildAt(0);
  }

  /**
   * Short presses use maxDelay, which is at most 300; any other duration uses a fixed 1000.
   */
  public final int getDelay(PressDuration pressDuration) {
    return (pressDuration == PressDuration.SHORT) ? maxDelay : (1000);
  }

  public final View findTextView(ViewGroup parent, String text) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child instanceof TextView) {
        TextView textView = (TextView) child;
        if (textView.getText().equals(text)) {
          return textView;
        }
        // A text view whose text does not match ends the check for that child; only non-text
        // groups are searched further.
        continue;
      }
      // Depth-first: a match inside an earlier group wins over later siblings, and null means
      // nothing below matched.
      if (child instanceof ViewGroup) {
        View foundView = findTextView((ViewGroup) child, text);
        if (foundView != null) {
          return foundView;
        }
      }
    }
    return null;
  }

  public final View findKeyView(ViewGroup parent, String text) {
    for (int i = 0; i < parent.getChildCount(); i++) {
      View child = parent.getChildAt(i);
      if (child instanceof SoftKeyView) {
        SoftKeyView keyView = (SoftKeyView) child;
        SoftKeyDef def = keyView.getSoftKeyDef();
        if (def != null) {
          Action action = def.getAction(GestureType.PRESS);
          if (action != null) {
            // Only the first key data of the press action is checked, and it matches only if it is
            // a String equal to text.
            Object code = action.keyDatas[0].data;
            if (code instanceof String && text.equals((String) code)) {
              return keyView;
            }
          }
        }
        // Key views are never descended into, whether or not they hold children.
        continue;
      }

      if (child instanceof ViewGroup) {
        View foundView = findKeyView((ViewGroup) child, text);
        if (foundView != null) {
          return foundView;
        }
      }
    }
    return null;
  }

  public TutorialKeyboardViewHolder(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  public TutorialKeyboardViewHolder(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();

    keyboardContainer = (ViewGroup) findViewById(R.id.tutorial_keyboard);
    editText = (EditText) findViewById(R.id.tutorial_edit);
    headerViewHolder = (KeyboardViewHolder) findViewById(
        com.google.android.apps.inputmethod.wear.pinyin.R.id.keyboard_header_view_holder);
    bodyViewHolder = (KeyboardViewHolder) findViewById(
        com.google.android.apps.inputmethod.wear.pinyin.R.id.keyboard_body_view_holder);
    replayHolder = findViewById(R.id.tutorial_replay_holder);
    replayButton = findViewById(R.id.tutorial_replay);
    // The replay button starts hidden, and its clicks go to a reset listener built with this view.
    replayButton.setVisibility(View.GONE);
    replayButton.setOnClickListener(new TutorialResetListener(this));

    // INVISIBLE hides the keyboard but keeps its layout space, unlike the GONE used for the replay
    // button.
    keyboardContainer.setVisibility(View.INVISIBLE);

    // 70% of the configured long press delay, capped at 300.
    maxDelay = (int) (PreferenceHelper.getInstance(context)
        .getInt(R.string.pref_key_key_long_press_delay, 300) * 0.7f);
    // Worked values: a stored 300, which is also the passed default, gives 210; a stored 500 gives
    // 350, which is capped to 300.
    if (maxDelay >= 300) {
      maxDelay = 300;
    }
  }
}
