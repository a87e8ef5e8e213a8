package com.google.android.apps.inputmethod.keyboard.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.KeyData;
import com.google.android.apps.inputmethod.core.metadata.ActionDef;
import com.google.android.apps.inputmethod.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.keyboard.SoftKeyView;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Builder for composing candidate views.
 *
 */
public class CandidateViewBuilder {

  private final Context context;
  private final SoftKeyDef.Builder softKeyDefBuilder = new SoftKeyDef.Builder();
  private final ActionDef.Builder actionDefBuilder = new ActionDef.Builder();
  private final List cachedViews = Lists.newArrayList();

  private float textSizeRatio = 1.0f;
  private float baseTextSize;
  private float scaledTextSize;

  /**
   * @param context
   *          The context for creating views.
   */
  public CandidateViewBuilder(Context context) {
    this.context = context;
  }

  /**
   * Sets the candidate text size ratio against the default size of each candidate string text
   * size. When it is changed, new candidate {@link SoftKeyView soft key views} will have such a
   * ratio to change text size compared to the default case.
   *
   * @param ratio The new candidate text size ratio. It should be > 0.
   *          E.g. one-half is 0.5f.
   */
  public void setCandidateTextSizeRatio(float ratio) {
    textSizeRatio = ratio;
    // If this runs before any view exists, baseTextSize is still 0 and scaledTextSize becomes 0.
    // getCachedView recomputes it when the first view is built.
    scaledTextSize = baseTextSize * textSizeRatio;
  }

  /** Prepares soft key definition of candidates. */
  public SoftKeyDef createSoftKeyDef(Candidate candidate) {
    // Both builders are shared fields, reset on every call, so calls must not overlap. The
    // candidate itself is the key data, which lets holders find it again by identity.
    actionDefBuilder
        .reset()
        .setPopupLabel(candidate.text.toString())
        .setKeyData(
            -10002,
            KeyData.Action.PRESS,
            KeyData.Intention.COMMIT,
            candidate);
    softKeyDefBuilder
        .reset()
        .addLabel(R.id.softkey_label, candidate.text.toString())
        .addActionDef(actionDefBuilder.build())
        .setMultiTouchEnabled(false);
    softKeyDefBuilder.setLayoutId(R.layout.softkey_candidate);
    return softKeyDefBuilder.build();
  }

  /**
   * @param index Index of the candidate view.
   * @return The (possibly pre-existing) view at <code>index</code>.
   */
  public SoftKeyView getCachedView(int index, Candidate candidate) {
    // Grows the cache up to index, creating views for any gap. Views are then reused across calls,
    // and index must be at least 0.
    for (int i = cachedViews.size(); i <= index; ++i) {
      SoftKeyView view = new SoftKeyView(context);
      // Give each new view explicit layout params: wrap the content horizontally
      // and fill the parent vertically.
      view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
          LinearLayout.LayoutParams.MATCH_PARENT));
      cachedViews.add(view);
    }
    SoftKeyView view = (SoftKeyView) cachedViews.get(index);

    // Reset the LayoutParam's width so that the View can be resized to fit the text if
    // necessary.
    view.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

    // A reused view may still carry selection from the previous candidate set.
    view.setSelected(false);

    // Reset the pressed state of the reused view.
    view.setPressed(false);

    // The view may have been given the last-column background before.
    // Reset the background here.
    view.setBackgroundResource(R.drawable.bg_candidate);
    // Setting a background can apply the drawable's own padding, so padding is zeroed afterwards.
    view.setPadding(0, 0, 0, 0);

    // Reset the soft key def for the new candidate.
    view.setSoftKeyDef(createSoftKeyDef(candidate));

    // Apply the scaled text size to the label, remembering the default size on first use.
    final TextView textView = (TextView) view.findViewById(R.id.softkey_label);
    if (textView != null) {
      // The default size is taken from the first label built. Example: a 40px label with ratio
      // 0.5f is set to 20px.
      if (baseTextSize <= 0) {
        baseTextSize = textView.getTextSize();
        scaledTextSize = baseTextSize * textSizeRatio;
      }
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
    }

    return view;
  }
}
