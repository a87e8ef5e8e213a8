/*
 * Keeps the first subcategory of a pageable keyboard filled with the recent key data held by a
 * RecentKeyDataManager. On activation it registers itself as a listener. When the
 * prioritize-recent experiment is on and recent data exists, it also scrolls to the first
 * subcategory. It then either fills the page at once or marks the data dirty. Change notifications
 * only set the dirty flag, and the rebuild happens in subCategoryChanged when the first
 * subcategory is shown, or when the body view is created while active. updatePageItems drops
 * entries that need full Unicode when the editor can't take it, caps the list at one page, and
 * hands the built key defs to the holder view.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableRecentSubCategorySoftKeyListHolderView;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.CharClassifier;
import unnamed.EditorInfoUtils;
import unnamed.Keyboard2;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyboardState;
import unnamed.Layout2;
import unnamed.Logger;
import unnamed.ActionsMode;
import unnamed.SoftKeyActionDefs;

/**
 * A pageable subcategory keyboard that shows the key data of a RecentKeyDataManager in its first
 * subcategory. Changed key data is loaded when that subcategory is shown again.
 */
public class PageableNonPrimeRecentSubCategoryKeyboard extends PageableNonPrimeSubCategoryKeyboard
    implements RecentKeyDataManager.OnRecentKeyDataChangedListener {

  /**
   * True while the shown recent keys may be stale; set by onActivate and onKeyDataChanged, and
   * cleared just before a reload. It is volatile, so a value written on one thread is seen by the
   * thread that reads it.
   */
  public volatile boolean keyDataDirty = false;

  @Override
  public void onActivate(EditorInfo editorInfo, Object savedInstanceState) {
    super.onActivate(editorInfo, savedInstanceState);
    if (mKeyboardDef.recentKeyMode != ActionsMode.NONE_ACTIONS) {
      // The manager is fetched per keyboard type, and this keyboard registers as its listener so
      // that changes mark the data dirty; onDeactivate removes the registration.
      mRecentKeyDataManager = RecentKeyDataManager.getInstance(mContext, mKeyboardDef.type);
      mRecentKeyDataManager.listeners.add(this);
      // Stays null unless the experiment flag is on, so the recent data is read only once on
      // either path.
      SoftKeyActionDefs[] suggestions = null;
      if (ExperimentConfigurationManager.INSTANCE.getBoolean(
          R.bool.enable_prioritize_recent_emoji)) {
        suggestions = mRecentKeyDataManager.getRecentKeyData();
        if (suggestions.length > 0
            && softKeyListHolder instanceof PageableRecentSubCategorySoftKeyListHolderView) {
          ((PageableRecentSubCategorySoftKeyListHolderView) softKeyListHolder)
              .scrollToSubCategory(KeyboardState.STATE_SUB_CATEGORY_1, -1);
        }
      }
      // Only a visible first subcategory is filled now; otherwise the reload waits for the next
      // switch to it in subCategoryChanged.
      if (currentSubCategory == KeyboardState.STATE_SUB_CATEGORY_1) {
        updatePageItems(suggestions != null ? suggestions :
            mRecentKeyDataManager.getRecentKeyData());
      } else {
        keyDataDirty = true;
      }
    }
  }

  /**
   * Rebuilds the holder's key list from keys, or logs and returns if there is no holder. It
   * requires the holder to be a PageableRecentSubCategorySoftKeyListHolderView, because it casts
   * to that type.
   */
  private final void updatePageItems(SoftKeyActionDefs[] keys) {
    if (softKeyListHolder == null) {
      Logger.logError("Pageable holder should NOT be null.");
      return;
    }

    // If the target editor does not accept full Unicode, items with keys that need it are
    // filtered out.
    if (!EditorInfoUtils.acceptsFullUnicode(mEditorInfo)) {
      // The first pass counts the entries to drop so that the filtered array can be sized exactly;
      // for example, 10 keys with 2 flagged entries give an array of 8.
      int numItemToBeUpdated = 0;
      for (SoftKeyActionDefs softKeyActionDefs : keys) {
        for (Action action : softKeyActionDefs.actionDefs) {
          if (hasCharacterLabel(action)) {
            numItemToBeUpdated += 1;
            break;
          }
        }
      }
      // When no entry needs filtering, keys is kept as is and no copy is made.
      if (numItemToBeUpdated != 0) {
        SoftKeyActionDefs[] filteredKeys = new SoftKeyActionDefs[keys.length - numItemToBeUpdated];
        int filteredItemCount = 0;
        for (SoftKeyActionDefs softKeyActionDefs : keys) {
          boolean shouldBeFiltered = false;
          for (Action action : softKeyActionDefs.actionDefs) {
            if (hasCharacterLabel(action)) {
              shouldBeFiltered = true;
              break;
            }
          }
          if (!shouldBeFiltered) {
            filteredKeys[filteredItemCount] = softKeyActionDefs;
            filteredItemCount += 1;
          }
        }
        keys = filteredKeys;
      }
    }

    // Show at most one page of keys.
    int maxItemCountPerPage = softKeyListHolder.getMaxItemCountPerPage();
    // With 30 keys and 24 per page, only the first 24 are built; anything past one page is
    // dropped.
    int numDisplayedKeys = keys.length <= maxItemCountPerPage ? keys.length : maxItemCountPerPage;
    List<SoftKeyDef> softKeyDefs = new ArrayList<>(numDisplayedKeys);
    // We create the builders outside of the loop to avoid recreating them for each loop iteration.
    SoftKeyDef.SoftKeyDefBuilder softKeyDefBuilder = new SoftKeyDef.SoftKeyDefBuilder();
    ActionDefBuilder actionDefBuilder = new ActionDefBuilder();
    // The parse-time rendering filter applies only to emoji keyboards, and only when the resource
    // flag enables it.
    boolean useParseTimeRenderingFilter = mKeyboardDef.type == Keyboard2.EMOJI
        && mContext.getResources().getBoolean(R.bool.use_parse_time_rendering_filter);
    for (int i = 0; i < numDisplayedKeys; i++) {
      SoftKeyDef softKeyDef = keys[i].buildKeyDef(softKeyDefBuilder, actionDefBuilder,
          mKeyboardDef.recentKeyLayoutId, mKeyboardDef.recentKeyPopupLayoutId,
          useParseTimeRenderingFilter);
      // buildKeyDef may return null; such entries are skipped, so the result can hold fewer than
      // numDisplayedKeys defs.
      if (softKeyDef != null) {
        softKeyDefs.add(softKeyDef);
      }
    }
    PageableRecentSubCategorySoftKeyListHolderView holderView =
        (PageableRecentSubCategorySoftKeyListHolderView) softKeyListHolder;
    SoftKeyDef[] newSoftKeyDefs = softKeyDefs.toArray(new SoftKeyDef[softKeyDefs.size()]);
    if (holderView.subCategorySoftKeyDefs != newSoftKeyDefs) {
      holderView.subCategorySoftKeyDefs = newSoftKeyDefs;
    }
    holderView.initPages();
  }

  /**
   * True if any non-null key data holds text (a CharSequence) that CharClassifier reports as
   * needing full Unicode; non-text data never counts.
   */
  private static boolean hasCharacterLabel(Action action) {
    boolean hasCharacterLabel = false;
    for (KeyData keyData : action.keyDatas) {
      if (keyData != null && keyData.data instanceof CharSequence
          && CharClassifier.needsFullUnicode(keyData.data.toString())) {
        hasCharacterLabel = true;
        break;
      }
    }
    return hasCharacterLabel;
  }

  @Override
  public void onDeactivate() {
    super.onDeactivate();
    // The manager is set only by onActivate when recent keys are enabled, so the listener is
    // removed only if it may have been added.
    if (mRecentKeyDataManager != null) {
      mRecentKeyDataManager.listeners.remove(this);
    }
  }

  @Override
  public void onKeyDataChanged() {
    // Only marks the data stale; the actual reload is deferred until the first subcategory is
    // shown.
    keyDataDirty = true;
  }

  @Override
  public void subCategoryChanged(long subCategory, boolean isHorizontal) {
    if (keyDataDirty) {
      // The flag stays set while other subcategories are shown, so the reload happens on the next
      // switch to the first one; it is cleared before the reload.
      if (subCategory == KeyboardState.STATE_SUB_CATEGORY_1 && mRecentKeyDataManager != null) {
        keyDataDirty = false;
        updatePageItems(mRecentKeyDataManager.getRecentKeyData());
      }
    }
    // The parent's handling runs after the page items are refreshed.
    super.subCategoryChanged(subCategory, isHorizontal);
  }

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView keyboardView, Layout2 args) {
    super.onKeyboardViewCreated(keyboardView, args);
    // A newly created body view needs its items filled, so the reload happens regardless of the
    // dirty flag, which is then cleared.
    if (args.type == Layout2.SectionType.BODY && isActive()
        && mKeyboardDef.recentKeyMode != ActionsMode.NONE_ACTIONS && mRecentKeyDataManager != null) {
      keyDataDirty = false;
      updatePageItems(mRecentKeyDataManager.getRecentKeyData());
    }
  }
}
