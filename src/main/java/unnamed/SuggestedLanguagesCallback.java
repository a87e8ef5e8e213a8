/*
 * Handles the result of the suggested-languages load. It acts only while its future is still the
 * owner's suggestedFuture, so a cancelled or replaced load is ignored. On success it stores the
 * preferences in suggestedPreferences, which are reused when a search is cleared, and shows them.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import android.preference.Preference;

import java.util.List;

/**
 * Callbacks invoked when suggested layouts finish loading.
 */
final class SuggestedLanguagesCallback implements FutureCallback {

  public final AddLanguageFragment owner;
  public final ListenableFuture future;

  SuggestedLanguagesCallback(AddLanguageFragment owner, ListenableFuture future) {
    this.owner = owner;
    this.future = future;
  }

  @Override public void onSuccess(Object result) {
    AddLanguageFragment owner = this.owner;
    List<Preference> preferences = (List<Preference>) result;
    if (owner.suggestedFuture == future) {
      owner.suggestedFuture = null;
      owner.suggestedPreferences.clear();
      owner.suggestedPreferences.addAll(preferences);
      // Does nothing on screen while a search query is active; the stored list is shown once the
      // query is emptied.
      owner.updateSuggested(preferences);
    }
  }

  @Override public void onFailure(Throwable exception) {
    AddLanguageFragment owner = this.owner;
    if (owner.suggestedFuture == future) {
      // Only the future is cleared; earlier suggestedPreferences stay as they were.
      owner.suggestedFuture = null;
    }
  }
}
