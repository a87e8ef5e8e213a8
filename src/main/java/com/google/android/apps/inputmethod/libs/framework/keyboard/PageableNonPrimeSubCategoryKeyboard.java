package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableRecentSubCategorySoftKeyListHolderView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;
import com.google.android.apps.inputmethod.wear.R;

import unnamed.KeyboardState;
import unnamed.Layout2;

/**
 * A pageable keyboard whose keys come in sub-categories (such as the groups of emoji): the
 * sub-category shown and the keyboard's sub-category state follow each other.
 */
public class PageableNonPrimeSubCategoryKeyboard extends PageableNonPrimeKeyboard
    implements PageableRecentSubCategorySoftKeyListHolderView.OnSubCategoryChangedListener {
  public PageableSoftKeyListHolderView softKeyListHolder;
  /** The sub-category state bits of the sub-category shown. */
  public long currentSubCategory;

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 layout) {
    super.onKeyboardViewCreated(softKeyboardView, layout);
    if (layout.type == Layout2.SectionType.BODY) {
      View view = softKeyboardView.findViewById(R.id.pageable_view);
      softKeyListHolder =
          view instanceof PageableSoftKeyListHolderView ? (PageableSoftKeyListHolderView) view : null;
      if (softKeyListHolder instanceof PageableRecentSubCategorySoftKeyListHolderView) {
        PageableRecentSubCategorySoftKeyListHolderView holder =
            (PageableRecentSubCategorySoftKeyListHolderView) softKeyListHolder;
        holder.subCategoryListener = this;
        // A new view shows the sub-category of the keyboard's state (its initial one at first).
        long subCategory = getStates() & KeyboardState.SUB_CATEGORY_STATES_MASK;
        if (subCategory != 0) {
          currentSubCategory = subCategory;
          holder.scrollToSubCategory(subCategory, -1);
        }
      }
    }
  }

  @Override
  public void onKeyboardViewDiscarded(Layout2 layout) {
    super.onKeyboardViewDiscarded(layout);
    if (layout.type == Layout2.SectionType.BODY) {
      softKeyListHolder = null;
    }
  }

  /** The user swiped to another sub-category: the keyboard state follows. */
  @Override
  public void subCategoryChanged(long subCategory, boolean byUser) {
    if (currentSubCategory != subCategory) {
      currentSubCategory = subCategory;
      setSubcategoryState(getStates(), subCategory);
    }
  }

  /** A key switched the sub-category state: the list scrolls to that sub-category. */
  @Override
  protected void onKeyboardStateChanged(long oldStates, long newStates) {
    super.onKeyboardStateChanged(oldStates, newStates);
    long subCategory = newStates & KeyboardState.SUB_CATEGORY_STATES_MASK;
    if (subCategory != 0 && subCategory != currentSubCategory) {
      currentSubCategory = subCategory;
      if (softKeyListHolder instanceof PageableRecentSubCategorySoftKeyListHolderView) {
        ((PageableRecentSubCategorySoftKeyListHolderView) softKeyListHolder)
            .scrollToSubCategory(subCategory, -1);
      }
    }
  }
}
