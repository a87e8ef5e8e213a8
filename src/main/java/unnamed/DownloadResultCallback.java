/*
 * Handles the result of loading the input method entries for a clicked language. It responds only
 * while its future is still the owner's loadFuture. On true, it clears the loading state and opens
 * the preference; on false or an exception, it clears the loading state and shows a toast.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import android.widget.Toast;

import com.google.android.apps.inputmethod.wear.R;

/**
 * Callbacks invoked when loading the input method entries of a language completes.
 */
final class DownloadResultCallback implements FutureCallback {
  public final AddLanguageFragment owner;
  public final ListenableFuture future;
  public final LanguagePreference preference;

  DownloadResultCallback(
      AddLanguageFragment owner, ListenableFuture future, LanguagePreference preference) {
    this.owner = owner;
    this.future = future;
    this.preference = preference;
  }

  @Override public void onSuccess(Object result) {
    AddLanguageFragment owner = this.owner;
    Boolean success = (Boolean) result;
    if (owner.loadFuture == future) {
      if (success) {
        // Passes false because the future has already completed, so there is nothing to cancel.
        // This hides the spinner and clears selectedCategory before the panel opens.
        owner.cancelLoad(false);
        owner.openPreference(preference);
      } else {
        showDownloadError();
      }
    }
  }

  @Override public void onFailure(Throwable exception) {
    if (this.owner.loadFuture == future) {
      showDownloadError();
    }
  }

  private void showDownloadError() {
    AddLanguageFragment owner = this.owner;
    // Clears selectedCategory, so clicking the same language again starts a new load.
    owner.cancelLoad(false);
    Toast.makeText(owner.getActivity(), R.string.toast_layout_pack_not_downloaded,
        Toast.LENGTH_LONG).show();
  }
}
