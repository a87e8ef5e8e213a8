/*
 * Switches the manager's UI handler between two pending runnables as the matched item state turns
 * on and off. On activation, any queued update is removed and a dismiss is posted after 100 ms. On
 * deactivation, a queued dismiss is cancelled and an update is posted at once, so an activation
 * shorter than 100 ms never dismisses.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.function.Predicate;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;

/**
 * Switches between the manager's dismiss and update runnables when the watched state changes.
 */
public final class AccessPointsHandlerCallback extends ItemSet.ItemStateListener {
  public final AccessPointsManager manager;

  public AccessPointsHandlerCallback(AccessPointsManager manager, Predicate<ImmutableSet<Object>> matcher) {
    super(true, matcher);
    this.manager = manager;
  }

  @Override
  public final void onActivated() {
    this.manager.uiHandler.removeCallbacks(this.manager.updateRunnable);
    this.manager.uiHandler.postDelayed(this.manager.dismissRunnable, 100);
  }

  @Override
  public final void onDeactivated() {
    this.manager.uiHandler.removeCallbacks(this.manager.dismissRunnable);
    this.manager.uiHandler.post(this.manager.updateRunnable);
  }
}
