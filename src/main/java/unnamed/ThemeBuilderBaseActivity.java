/*
 * Hosts the theme builder as a paged flow that the code drives instead of swipes. setupPager
 * inflates the layout and turns off swiping. It rebuilds the adapter from the current page model,
 * so the model survives a configuration change. next and back move the page by one. Stepping past
 * either end calls onFinish or onFirstPageBack, which subclasses supply.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.apps.inputmethod.libs.framework.core.SlidePageCancelableViewPager;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;
import com.google.android.apps.inputmethod.wear.pinyin.R;

public abstract class ThemeBuilderBaseActivity extends Activity implements ThemeBuilderPageEventListener {
   /**
    * This is the current adapter, not a page index. It is null until setPageModel gets a non-null
    * model.
    */
   public ThemeBuilderPagerAdapter currentPage = null;
   public int originalOrientation;
   public SlidePageCancelableViewPager pager;

   public abstract ThemeBuilderPagerAdapter createPageAdapter(ThemeBuilderModel model);

   public final ThemeBuilderModel getPageModel() {
      return this.currentPage == null?null:this.currentPage.model;
   }

   @Override
   public void next() {
      if(!this.isFinishing()) {
         this.goToPage(this.pager.getCurrentItem() + 1);
      }

   }

   @Override
   public void onBackPressed() {
      if(!this.isFinishing()) {
         this.goToPage(this.pager.getCurrentItem() - 1);
      }

   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      super.onConfigurationChanged(configuration);
      // Re-inflates the layout and rebinds a new pager to the existing model. Any code that holds
      // the old pager view loses it here.
      this.setupPager();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupPager();
      // The requested orientation is read after the pager is set up.
      this.originalOrientation = this.getRequestedOrientation();
   }

   // Called when moving forward past the last page.
   public abstract void onFinish();

   // Called when moving back from the first page.
   public abstract void onFirstPageBack();

   public final void setPageModel(ThemeBuilderModel model) {
      // A null model clears the adapter, and goToPage then does nothing.
      this.currentPage = model == null?null:this.createPageAdapter(model);
      this.pager.setAdapter(this.currentPage);
   }

   private final void setupPager() {
      this.setContentView(R.layout.theme_builder_pager_view);
      this.pager = (SlidePageCancelableViewPager)this.findViewById(R.id.theme_builder_pager_view);
      // With swiping off, pages change only through next and onBackPressed.
      this.pager.swipeEnabled = false;
      this.setPageModel(this.getPageModel());
   }

   private final void goToPage(int page) {
      ThemeBuilderPagerAdapter adapter = this.currentPage;
      if(adapter != null) {
         // Out-of-range targets end the flow instead of moving. With 3 pages, next from page 2
         // targets 3, which is not less than 3, so onFinish runs. Back from page 0 targets -1.
         if(page >= adapter.getCount()) {
            this.onFinish();
         } else if(page < 0) {
            this.onFirstPageBack();
         } else {
            this.pager.setCurrentItem(page);
            // The page is told to refresh its theme each time it is shown this way.
            adapter.pages[page].updateTheme();
         }
      }

   }
}
