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
  public MultilingualSettingListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // Measure with an unbounded AT_MOST height so the list shows all of its rows.
    super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
  }
}
