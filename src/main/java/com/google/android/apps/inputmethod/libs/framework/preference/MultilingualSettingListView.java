package com.google.android.apps.inputmethod.libs.framework.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that grows to the height of all its rows instead of scrolling. Integer.MIN_VALUE is
 * the MeasureSpec.AT_MOST mode bit pattern.
 */
public class MultilingualSettingListView
  extends ListView
{
  public MultilingualSettingListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  protected void onMeasure(int paramInt1, int paramInt2)
  {
    // Measure with an unbounded AT_MOST height so the list shows all of its rows.
    super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
  }
}
