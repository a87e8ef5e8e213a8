/*
 * ViewPager that shows one page per sticker template, each rendering the given text into a bitmap
 * inside a scrolling ImageView. setStickers installs a fresh adapter and returns to the first
 * page; because getItemPosition reports every page as gone, a data change rebuilds all pages.
 * Pages read the pager's measured width and height when they are built.
 */
package com.google.android.apps.inputmethod.libs.stickers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.apps.common.proguard.UsedByReflection;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import unnamed.StickerTemplate;

@UsedByReflection
public class StickersView
  extends ViewPager
{
  /**
   * Horizontal padding of each page in pixels, from the stickerPadding attribute with default 0;
   * the one-argument constructor leaves it 0.
   */
  public int padding;
  
  public StickersView(Context context)
  {
    super(context);
  }
  
  public StickersView(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.StickersView);
    this.padding = (int)attributes.getDimension(R.styleable.StickersView_stickerPadding, 0.0F);
    // Gap between pages from pageMargin, default 0.
    int margin = (int)attributes.getDimension(R.styleable.StickersView_pageMargin, 0.0F);
    setPageMargin(margin);

    attributes.recycle();
  }
  
  public final void setStickers(StickerTemplate[] stickers, String text)
  {
    // A new adapter per call drops pages built for the previous text.
    StickerPagerAdapter adapter = new StickerPagerAdapter(stickers, text);
    setAdapter(adapter);
    setCurrentItem(0);
    adapter.notifyDataSetChanged();
  }
  
  final class StickerPagerAdapter
    extends PagerAdapter
  {
    private StickerTemplate[] stickers;
    private StickersView stickersView;
    private String text;
    
    StickerPagerAdapter(StickerTemplate[] stickers, String text)
    {
      this.stickersView = StickersView.this;
      this.stickers = stickers;
      this.text = text;
    }
    
    @Override
    public final int getCount()
    {
      return this.stickers.length;
    }
    
    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
      Context localContext = this.stickersView.getContext();
      ImageView imageView = new ImageView(localContext);
      if (this.stickers[position].getBackgroundResource() != 0)
      {
        imageView.setBackgroundResource(this.stickers[position].getBackgroundResource());
      }
      else {
        // Templates without their own background get the shared bg_sticker drawable.
        imageView.setBackgroundResource(com.google.android.inputmethod.pinyin.R.drawable.bg_sticker);
      }

      StickerTemplate picture = this.stickers[position];
      String str = this.text;
      Context context = this.stickersView.getContext();
      View stickerView = picture.createView(str, context);
      // Measured at natural size and laid out so the view can be drawn without a parent.
      stickerView.measure(0, 0);
      stickerView.layout(0, 0, stickerView.getMeasuredWidth(), stickerView.getMeasuredHeight());

      int width = (int)Math.ceil(stickerView.getMeasuredWidth() * stickerView.getScaleX());
      int height = (int)Math.ceil(stickerView.getMeasuredHeight() * stickerView.getScaleY());

      float scale = 1.0F;
      // Render width is capped at the smaller of 1024 px and the screen width.
      int maxWidth = 1024;
      int dmWidth = context.getResources().getDisplayMetrics().widthPixels;
      maxWidth = Math.min(maxWidth, dmWidth);

      if (width > maxWidth) {
        scale = (float) maxWidth / width;
        width = maxWidth;
        height = (int)(height * scale);
      }
      // The margin comes from the unscaled size and is 0 for templates with a background. For a
      // 1440x400 view on a 720 px screen: scale 0.5 gives 720x200, margin min(100, 144, 40) = 40,
      // bitmap 800x280.
      int margin = Math.min(100, 
          Math.min(stickerView.getMeasuredWidth() / 10, 
          stickerView.getMeasuredHeight() / 10));
      if (picture.getBackgroundResource() != 0) {
        margin = 0;
      }
      Bitmap bitmap = Bitmap.createBitmap(2 * margin + width, 2 * margin + height, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      canvas.translate(margin, margin);
      canvas.scale(scale, scale);
      canvas.scale(stickerView.getScaleX(), stickerView.getScaleY());
      stickerView.draw(canvas);

      imageView.setImageBitmap(bitmap);
      int DBL_PADDING = 2 * padding;
      // Fits the page to the pager's width less padding; a wider bitmap's height is scaled by the
      // same ratio, so 800x280 into 720 gives 252, and the page is never shorter than the pager.
      maxWidth = this.stickersView.getMeasuredWidth() - DBL_PADDING;
      height = bitmap.getHeight();
      if (maxWidth < bitmap.getWidth())
        height = (int) ((float) bitmap.getHeight() * maxWidth / bitmap.getWidth());
      int pageHeight = Math.max(height, this.stickersView.getMeasuredHeight());

      // CENTER_INSIDE only shrinks, so the bitmap keeps its ratio inside the minimum size set
      // here.
      imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      imageView.setMinimumWidth(maxWidth);
      imageView.setMinimumHeight(pageHeight);
      ScrollView scrollView = new ScrollView(localContext);
      ViewGroup.LayoutParams params;
      params = new ViewGroup.LayoutParams(maxWidth, pageHeight);
      scrollView.addView(imageView, params);
      scrollView.setPadding(padding, 0, padding, 0);
      // The scroll view is both the page view and the key object returned to the pager.
      container.addView(scrollView, new ViewPager.LayoutParams());
      return scrollView;
    }
    
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
      container.removeView((View)object);
    }
    
    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
      // Matches because instantiateItem returns the added view itself.
      return view == object;
    }
    
    @Override
    public final int getItemPosition(Object object)
    {
      // -2 is PagerAdapter.POSITION_NONE, so every page is treated as removed and rebuilt on
      // notifyDataSetChanged.
      return -2;
    }
  }
}
