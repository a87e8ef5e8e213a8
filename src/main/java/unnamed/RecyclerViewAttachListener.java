package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.preference.widget.KeyboardLayoutListPreference;

/** Hands the layout list to its preference once the list is attached to a window. */
public final class RecyclerViewAttachListener implements View.OnAttachStateChangeListener {
  public final KeyboardLayoutListPreference preference;

  public RecyclerViewAttachListener(KeyboardLayoutListPreference preference) {
    this.preference = preference;
  }

  @Override
  public void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    preference.attachRecyclerView((RecyclerView) view);
  }

  @Override
  public void onViewDetachedFromWindow(View view) {
  }
}
