/*
 * Category header that gives its title an accessibility description and hides the title when it is
 * empty.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.Resources;
import android.preference.PreferenceCategory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Preference item to display category header of a {@link PreferenceCategory} with accessibility
 * setup.
 */
public class PreferenceCategoryHeader extends PreferenceCategory {

  public PreferenceCategoryHeader(Context context) {
    super(context);
  }

  public PreferenceCategoryHeader(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PreferenceCategoryHeader(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public PreferenceCategoryHeader(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    // The title view comes from the platform layout, so its id is looked up by name in the system
    // resources; if no view is found, nothing changes.
    TextView titleText =
        (TextView) view.findViewById(Resources.getSystem().getIdentifier("title", "id", "android"));

    if (titleText != null) {
      CharSequence title = getTitle();
      // A null title and an empty title are both treated as empty.
      if (!TextUtils.isEmpty(title)) {
        // For a title of Sounds, screen readers get the description Sounds Heading.
        titleText.setContentDescription(String.format("%s Heading", title));
        titleText.setVisibility(View.VISIBLE);
      } else {
        // Hide the empty title.
        titleText.setVisibility(View.GONE);
      }
    }
  }
}
