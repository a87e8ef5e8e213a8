package com.google.android.apps.inputmethod.ime;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.core.Candidate;
import com.google.android.apps.inputmethod.core.IIme;
import com.google.android.apps.inputmethod.core.IImeDelegate;
import com.google.android.apps.inputmethod.core.IUserMetrics;
import com.google.android.apps.inputmethod.core.SelectionChangeTracker;
import com.google.android.apps.inputmethod.core.metadata.ImeDef;

/**
 * Base IME with empty lifecycle hooks. Subclasses override only what they need, but must call
 * super.initialize so the fields below are set.
 */
public abstract class AbstractIme implements IIme {

  protected Context mContext;
  protected ImeDef mImeDef;
  protected IImeDelegate mImeDelegate;

  /**
   * Activates the IME.
   * @param editorInfo information about the editor in which the IME is used.
   */
  @Override
  public void onActivate(EditorInfo editorInfo) {
  }

  /**
   * Deactivates the IME.
   */
  @Override
  public void onDeactivate() {
  }

  /**
   * Closes the IME.
   */
  @Override
  public void close() {
  }

  /**
   * Selecting a reading-text candidate does nothing by default.
   */
  @Override
  public void selectReadingTextCandidate(Candidate candidate, boolean selectedViaGesture) {
  }

  /**
   * Initializes the IME.
   * @param context the parent context for this IME.
   * @param imeDef the IME definition for retrieving IME resources.
   * @param imeDelegate the delegate for this IME to callback.
   */
  @Override
  public void initialize(Context context, ImeDef imeDef, IImeDelegate imeDelegate) {
    mContext = context;
    mImeDef = imeDef;
    mImeDelegate = imeDelegate;
    // imeDelegate must be non-null. The user metrics object is fetched once here, so mUserMetrics
    // is null until initialize has run.
    mUserMetrics = imeDelegate.getUserMetrics();
  }

  @Override
  public void onSelectionChanged(SelectionChangeTracker.Reason reason) {
  }

  protected IUserMetrics mUserMetrics;
}
