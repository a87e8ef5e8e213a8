package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.preference.Preference;
import android.view.View;

/**
 * Preference item with customized view.
 */
public final class ViewContainerPreference extends Preference {

  /**
   * Callback to receive the event when the view associated with the Preference item is initialized.
   */
  public interface InitializationListener {

    /**
     * Called when the view is initialized.
     *
     * @param preference the configurable preference item which has this view
     * @param view the view which is to be associated with the preference item
     */
    void onInitialized(Preference preference, View view);
  }

  protected ViewContainerPreference(Context context) {
    super(context);
  }

  @Override
  protected final void onBindView(View view) {
    // Binding always throws, so this preference must never go through the standard view binding
    // path.
    throw new NoSuchMethodError();
  }
}
