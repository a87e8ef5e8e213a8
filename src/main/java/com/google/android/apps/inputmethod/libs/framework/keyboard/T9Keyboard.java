/*
 * A 9-key prime keyboard that mirrors reading-text candidates into a left-panel candidate holder
 * of its body view, emptying that holder when the view is created and dropping it when the body
 * view is discarded.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.NonAppendableCandidatesHolder;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.Candidate;
import unnamed.Layout2;

public class T9Keyboard
  extends PrimeKeyboard
{
  public NonAppendableCandidatesHolder leftPanelCandidates;
  
  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout)
  {
    super.onKeyboardViewCreated(softKeyboardView, layout);
    if (layout.type == Layout2.SectionType.BODY)
    {
      // The panel may be absent from a body layout, so it is null-checked here and in
      // setReadingTextCandidates.
      this.leftPanelCandidates = ((NonAppendableCandidatesHolder)softKeyboardView.findViewById(R.id.softkey_holder_9key_left_panel));
      if (this.leftPanelCandidates != null) {
        this.leftPanelCandidates.clearCandidates();
      }
    }
  }
  
  @Override
  public void onKeyboardViewDiscarded(Layout2 layout)
  {
    super.onKeyboardViewDiscarded(layout);
    if (layout.type == Layout2.SectionType.BODY) {
      // Dropped with the body view so later candidate updates do not reach a discarded holder.
      this.leftPanelCandidates = null;
    }
  }
  
  @Override
  public void setReadingTextCandidates(List<Candidate> candidates)
  {
    super.setReadingTextCandidates(candidates);
    if (this.leftPanelCandidates != null)
    {
      // A null or empty list clears the panel instead of leaving old candidates shown.
      if ((candidates != null) && (candidates.size() > 0)) {
        this.leftPanelCandidates.putCandidates(candidates);
      } else {
        this.leftPanelCandidates.clearCandidates();
      }
    }
  }
}
