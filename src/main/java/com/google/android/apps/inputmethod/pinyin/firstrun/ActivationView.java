/*
 * Shows two toggles with numbered labels that mirror whether this input method is enabled and
 * whether it is the selected one. onFinishInflate looks up the children, attaches listeners that
 * receive this view (the static getters give them the buttons), then syncs. refresh queries
 * InputMethodHelper and sets each toggle's checked state and its label's enabled state. Any child
 * may be absent from the layout, and each step is skipped for a missing one.
 */
package com.google.android.apps.inputmethod.pinyin.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.inputmethod.pinyin.R;

import unnamed.InputMethodHelper;
import unnamed.EnableButtonListener;
import unnamed.SelectButtonListener;

public class ActivationView
  extends LinearLayout
{
  private ToggleButton enableButton;
  private TextView enableLabel;
  private ToggleButton selectButton;
  private TextView selectLabel;
  
  public static ToggleButton getEnableButton(ActivationView view)
  {
    return view.enableButton;
  }
  
  public static ToggleButton getSelectButton(ActivationView view)
  {
    return view.selectButton;
  }
  
  public ActivationView(Context context)
  {
    super(context);
  }
  
  public ActivationView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public ActivationView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }
  
  /**
   * A fresh InputMethodHelper is made for each query, and a label is updated only when its button
   * exists.
   */
  private void refresh()
  {
    if (this.enableButton != null)
    {
      boolean imeEnabled = new InputMethodHelper(getContext()).isImeEnabled();
      this.enableButton.setChecked(imeEnabled);
      if (this.enableLabel != null) {
        this.enableLabel.setEnabled(imeEnabled);
      }
    }
    if (this.selectButton != null)
    {
      boolean imeSelected = new InputMethodHelper(getContext()).isImeSelected();
      this.selectButton.setChecked(imeSelected);
      if (this.selectLabel != null) {
        this.selectLabel.setEnabled(imeSelected);
      }
    }
  }
  
  @Override
  protected void onFinishInflate()
  {
    this.enableButton = ((ToggleButton)findViewById(R.id.tutorial_enable_button));
    if (this.enableButton != null) {
      this.enableButton.setOnClickListener(new EnableButtonListener(this));
    }
    this.enableLabel = ((TextView)findViewById(R.id.tutorial_enable_item_num_label));
    this.selectButton = ((ToggleButton)findViewById(R.id.tutorial_select_button));
    if (this.selectButton != null) {
      this.selectButton.setOnClickListener(new SelectButtonListener(this));
    }
    this.selectLabel = ((TextView)findViewById(R.id.tutorial_select_item_num_label));
    // Runs after the lookups because refresh skips null fields.
    refresh();
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    // Regaining focus re-reads both states, picking up changes made while another window was in
    // front.
    if (hasWindowFocus) {
      refresh();
    }
  }
}
