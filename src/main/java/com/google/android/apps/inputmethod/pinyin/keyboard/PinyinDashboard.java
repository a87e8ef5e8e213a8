/*
 * Limits the dashboard's language choice to a fixed list, or to its first entry in single-language
 * mode, and shows popup hints on the header key. onRegionViewCreated must store the header key
 * before the hint, key-data and restore paths run, because each of them posts to or anchors on
 * that key. Until the USER_SELECTED_KEYBOARD preference is true, restoreSelection forces the first
 * language and consumeKeyData queues a ShowSecondaryHintRunnable. Both popup helpers are built
 * lazily. onDeactivate drops hintPopup, and hideHint drops secondaryHintPopup; showHint schedules
 * that hiding after 5000 ms.
 */
package com.google.android.apps.inputmethod.pinyin.keyboard;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Dashboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import unnamed.DashboardRegion;
import unnamed.HideHintRunnable;
import unnamed.PinyinPreferences;
import unnamed.PopupHintHelper;
import unnamed.RefreshInputRunnable;
import unnamed.ShowSecondaryHintRunnable;

/**
 * A dashboard that directly selects language rather than inputmodes.
 */
public class PinyinDashboard extends Dashboard {
  /**
   * These are parallel arrays: entry i of each id array belongs to languageCodes[i], and the
   * getters below cut all four arrays to index 0 together.
   */
  private static final String[] languageCodes = {"zh-CN", "en"};
  /**
   * The first header id is the same id that onRegionViewCreated looks up to find headerKey.
   */
  private static final int[] headerKeyTextIds = {2131624058, 2131624059};
  private static final int[] tertiaryKeyTextIds = {2131624552, 2131624547};
  private static final int[] secondaryKeyTextIds = {2131624555, 2131624550};

  private SoftKeyView headerKey;
  private PopupHintHelper hintPopup;
  private PopupHintHelper secondaryHintPopup;

  /** Shows the hint popup window on the header key. */
  public static void showHint(PinyinDashboard dashboard) {
    if (dashboard.secondaryHintPopup == null) {
      dashboard.secondaryHintPopup =
          new PopupHintHelper(dashboard.context,
              dashboard.delegate.getPopupViewManager());
    }
    // The last argument is half the key width, e.g. 40 for a key 80 pixels wide.
    dashboard.secondaryHintPopup.show(dashboard.headerKey,
        2131231300,
        2,
        dashboard.headerKey.getWidth() / 2);

    // Hides the popup hint window after several seconds.
    dashboard.headerKey.postDelayed(new HideHintRunnable(dashboard), 5000);
  }

  public static void hideHint(PinyinDashboard dashboard) {
    if (dashboard.secondaryHintPopup != null) {
      dashboard.secondaryHintPopup.dismiss();
      // Setting the field to null makes the next showHint build a fresh helper.
      dashboard.secondaryHintPopup = null;
    }
  }

  /**
   * Shows the secondary hint popup window on the header key while the dashboard is active.
   */
  public static void showSecondaryHint(PinyinDashboard dashboard) {
    // Nothing is shown while the dashboard is inactive, and onDeactivate dismisses a popup that is
    // already up.
    if (dashboard.isActive()) {
      if (dashboard.hintPopup == null) {
        dashboard.hintPopup = new PopupHintHelper(
          dashboard.context, dashboard.delegate.getPopupViewManager());
      }

      dashboard.hintPopup.show(dashboard.headerKey,
          2131231299,
          2,
          dashboard.headerKey.getWidth() / 2);
    }
  }

  @Override
  protected void onRegionViewCreated(DashboardRegion region, View dashboard) {
    super.onRegionViewCreated(region, dashboard);
    if (region == DashboardRegion.HEADER) {
      headerKey = (SoftKeyView) dashboard.findViewById(2131624058);
    }
  }

  @Override
  public boolean consumeKeyData(KeyData data) {
    PinyinPreferences prefs = PinyinPreferences.getInstance(context);
    if (!prefs.getBoolean("USER_SELECTED_KEYBOARD")) {
      switch (data.keyCode) {
        // Key codes -10001 and 4 queue the hint. post defers it until after the current event, and
        // the key still goes on to the superclass.
        case -10001:
        case 4:
          headerKey.post(new ShowSecondaryHintRunnable(this));
          break;
      }
    }
    return super.consumeKeyData(data);
  }

  @Override
  protected void restoreSelection() {
    PinyinPreferences prefs = PinyinPreferences.getInstance(context);
    boolean userSelected = prefs.getBoolean("USER_SELECTED_KEYBOARD");
    if (!userSelected) {
      // Picks languageCodes[0] from the enabled bundles and passes the previous bundle along.
      selectLanguage(delegate.getEnabledInputBundlesByLanguage(), languageCodes[0],
          delegate.getPreviousInputBundle());
      headerKey.post(new RefreshInputRunnable(this));
    } else {
      super.restoreSelection();
    }
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    // Only hintPopup is cleared here; secondaryHintPopup is left to hideHint.
    if (hintPopup != null) {
      hintPopup.dismiss();
      hintPopup = null;
    }
  }

  @Override
  protected String[] getLanguageCodes() {
    // The multi-language branch returns the shared static array itself, so writing into the result
    // would change it for every later call.
    return isSingleLanguage() ? new String[] {languageCodes[0]} : languageCodes;
  }

  @Override
  protected int[] getHeaderKeyIds() {
    return isSingleLanguage() ? new int[] {headerKeyTextIds[0]} : headerKeyTextIds;
  }

  @Override
  protected int[] getTertiaryKeyIds() {
    return isSingleLanguage() ? new int[] {tertiaryKeyTextIds[0]} : tertiaryKeyTextIds;
  }

  @Override
  protected int[] getSecondaryKeyIds() {
    return isSingleLanguage() ? new int[] {secondaryKeyTextIds[0]} : secondaryKeyTextIds;
  }
}
