/*
 * Runs a paged first-run tutorial. runIfNeeded starts a given subclass unless the stored
 * HAD_FIRST_RUN value is 1, and onCreate sets that value at once, so the tutorial normally opens
 * only on the first launch. Subclasses supply the pages as layout resource ids through
 * preparePageViews. SimplePageAdapter inflates one page per id into the ViewPager and moves the
 * page indicator to whichever page becomes primary.
 */
package com.google.android.apps.inputmethod.firstrun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.google.android.apps.inputmethod.R;
import com.google.android.apps.inputmethod.core.Logger;
import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.keyboard.widget.PageIndicatorView;

/**
 * Activity to interact with users on its first run.
 */
public abstract class FirstRunActivity extends Activity {
  PageIndicatorView pageIndicator;
  int[] pageViews;
  private ViewPager pager;

  public static void runIfNeeded(Context c,
      Class firstRunActivityClazz) {
    Preferences pref = Preferences.get(c);
    if (pref.getInt("HAD_FIRST_RUN") != 1) {
      try {
        Intent intent = new Intent(c, firstRunActivityClazz);
        // Android requires this flag to start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(intent);
      } catch (Exception e) {
        Logger.e("Failed to start first run activity.");
      }
    }
  }

  public static void markAlreadyRun(Context c) {
    Preferences pref = Preferences.get(c);
    pref.putInt("HAD_FIRST_RUN", 1);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The run is marked before the pages are checked, so a subclass that supplies no pages still
    // counts as having run.
    markAlreadyRun(this);

    // This must come before setContentView, because Android rejects window features requested
    // after content is set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.first_run);
    pager = (ViewPager) findViewById(R.id.first_run_pager);
    pageViews = preparePageViews();
    if (pageViews == null || pageViews.length == 0) {
      throw new RuntimeException("First run activity should have at least one page.");
    }
    pageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
    pageIndicator.setTotalPages(pageViews.length);
    // The adapter reads pageViews and pageIndicator, so both must be set before this line.
    pager.setAdapter(getPagerAdapter());
  }

  protected PagerAdapter getPagerAdapter() {
    return new SimplePageAdapter(this);
  }

  protected abstract int[] preparePageViews();

  public void onFinishActivity(View v) {
    finish();
  }

  public static class SimplePageAdapter extends PagerAdapter {

    final FirstRunActivity activity;

    protected SimplePageAdapter(FirstRunActivity activity) {
      this.activity = activity;
    }

    @Override public int getCount() {
      return activity.pageViews.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      View v = null;
      int layoutId = activity.pageViews[position];
      // A zero id inflates nothing and yields a null page object.
      if (layoutId != 0) {
        v = View.inflate(activity, layoutId, null);
        container.addView(v, 0);
      }
      return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      View v = (View) object;
      container.removeView(v);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == (View) object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
      activity.pageIndicator.setCurrentPage(position);
    }
  }
}
