/*
 * Handles the result of the all-languages load. It acts only while its own future is still the
 * owner's allFuture, so results from a cancelled or replaced load are dropped. On success it
 * stores the preferences in allPreferences and shows them.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import android.preference.Preference;

import java.util.List;

/**
 * Callbacks invoked when all layouts finish loading.
 */
final class AllLanguagesCallback implements FutureCallback {

  public final AddLanguageFragment owner;
  public final ListenableFuture future;

  AllLanguagesCallback(AddLanguageFragment owner, ListenableFuture future) {
    this.owner = owner;
    this.future = future;
  }

  @Override public void onSuccess(Object result) {
    AddLanguageFragment owner = this.owner;
    List<Preference> preferences = (List<Preference>) result;
    // Identity check: cancelLoads or a later init sets allFuture to null or to another future.
    if (owner.allFuture == future) {
      owner.allFuture = null;
      owner.allPreferences.clear();
      owner.allPreferences.addAll(preferences);
      owner.updateAll(preferences);
    }
  }

  @Override public void onFailure(Throwable exception) {
    AddLanguageFragment owner = this.owner;
    if (owner.allFuture == future) {
      // Clearing allFuture lets onQueryTextChange start searches again, using whatever
      // allPreferences already holds.
      owner.allFuture = null;
    }
  }
}
