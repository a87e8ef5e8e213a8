package com.google.android.apps.inputmethod.pinyin.firstrun;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.inputmethod.pinyin.R;

import unnamed.DebugFlags;
import unnamed.FirstRunActivity;

/**
 * Hosts the first-run and activation pages of the Pinyin application.
 */
public class PinyinFirstRunActivity extends FirstRunActivity {
  /**
   * @see FirstRunActivity#shouldShowFirstRun(android.content.Context,Class)
   */
  public static boolean isFirstRunNeeded(Context context) {
    // Debug builds never show the first run.
    return !DebugFlags.enabled
        && FirstRunActivity.shouldShowFirstRun(context, PinyinFirstRunActivity.class);
  }

  /**
   * Retrieves the {@link Intent} that will start this activity.
   */
  public static Intent createIntent(Context context) {
    Intent intent = new Intent(context, PinyinFirstRunActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Marks this intent as opened from settings; getPageLayoutsResId reads the extra with a default of false.
    intent.putExtra("activation_page", true);
    return intent;
  }

  @Override
  protected final int getPageLayoutsResId() {
    boolean needPermissions = permissions.length > 0;
    boolean fromSetting = getIntent().getBooleanExtra("activation_page", false);

    // The activation pages take priority. Otherwise the full first run is shown only while
    // permissions remain to be requested.
    int pages = R.array.first_run_pages;
    if (fromSetting) {
      pages = R.array.activation_pages;
    } else if (!needPermissions) {
      pages = R.array.first_run_pages_without_permission;
    }

    return pages;
  }

  @Override
  protected final PendingIntent createPendingIntent() {
    Intent intent = createIntent(this);
    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its
    // extras.
    return PendingIntent.getActivity(
        this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
