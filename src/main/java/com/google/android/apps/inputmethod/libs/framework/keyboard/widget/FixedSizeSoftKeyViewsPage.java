/*
 * A page in a soft-key grid that creates each key view on demand, either by inflating the layout
 * resource named by the "softkeyview_layout" XML attribute or by building a plain SoftKeyView. The
 * constructors read that attribute once and keep an inflater, and createSoftKeyView chooses
 * between the two ways.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import unnamed.SoftKeyGridPage;

public class FixedSizeSoftKeyViewsPage extends SoftKeyGridPage {

  public final int layoutResId;
  public final LayoutInflater layoutInflater;

  public FixedSizeSoftKeyViewsPage(Context context) {
    this(context, null);
  }

  public FixedSizeSoftKeyViewsPage(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FixedSizeSoftKeyViewsPage(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (attrs == null) {
      layoutResId = 0;
    } else {
      // The attribute is read with no namespace, and 0 is returned when it is absent, which
      // createSoftKeyView treats as "no layout given".
      layoutResId = attrs.getAttributeResourceValue(null, "softkeyview_layout", 0);
    }
    layoutInflater = LayoutInflater.from(context);
  }

  /**
   * Inflates without attaching to this page so the caller can add the view itself. The cast
   * requires the layout's root to be a SoftKeyView.
   */
  @Override
  public SoftKeyView createSoftKeyView() {
    // If SoftKeyView layout resource id is specified from XML, create the SoftKeyView from it.
    return layoutResId != 0
        ? (SoftKeyView) layoutInflater.inflate(layoutResId, this, false) :
        new SoftKeyView(getContext());
  }
}
