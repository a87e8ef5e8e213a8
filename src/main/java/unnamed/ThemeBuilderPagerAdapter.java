/*
 * Supplies the theme builder's two steps to a ViewPager. The constructor inflates both page views
 * and builds their page objects up front, sharing one model and event listener. After that the
 * pager only attaches and detaches those same views.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPreferencePage;
import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class ThemeBuilderPagerAdapter extends PagerAdapter {
  /**
   * Keep the same order so that it will generate correct {@code ThemeBuilderPreferencePage}.
   */
  public static final int[] layoutIds = {
      R.layout.theme_builder_cropping_view,
      R.layout.theme_builder_brightness_view
  };

  public final ThemeBuilderPreferencePage[] pages =
      new ThemeBuilderPreferencePage[layoutIds.length];
  public final View[] pageViews = new View[layoutIds.length];
  public final ThemeBuilderModel model;

  public ThemeBuilderPagerAdapter(Context context,
      ThemeBuilderPageEventListener eventListener, ThemeBuilderModel model,
      PageMode mode) {
    this.model = model;

    pageViews[0] = View.inflate(context, layoutIds[0], null);
    pageViews[1] = View.inflate(context, layoutIds[1], null);

    pages[0] = new CroppingPage(pageViews[0], eventListener, model, mode);
    pages[1] = new BrightnessPage(pageViews[1], eventListener, model, mode);
  }

  @Override
  public final int getCount() {
    return layoutIds.length;
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    // instantiateItem returns the view itself as the page key, so an identity check is enough.
    return view == object;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    // Skips the add when this container already holds the view, so it is never added to the same
    // parent twice.
    if (pageViews[position].getParent() != container) {
      container.addView(pageViews[position]);
    }
    return pageViews[position];
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    // Only detaches the view. It stays in pageViews and instantiateItem re-adds it, so page state
    // survives paging away.
    container.removeView((View) object);
  }
}
