package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPreferencePage;
import com.google.android.apps.inputmethod.wear.pinyin.R;

/**
 * Crops the image to {@code ratio} in screen size.
 */
public final class CroppingPage implements ThemeBuilderPreferencePage {
  public final View view;
  public final Context context;
  public final ImageView backgroundView;
  public final ThemeBuilderPageEventListener listener;
  public final ThemeBuilderModel model;

  // L/R/T/B crop coordinate (view coordinates)
  public int cropLeft;
  public int cropRight;
  public int cropTop;
  public int cropBottom;

  // View scaling: 1 = full width/height, 0.5 = half width/height, ...
  public final float ratio;

  public CroppingPage(View contentView, ThemeBuilderPageEventListener eventListener,
      ThemeBuilderModel model, PageMode mode) {
    this.view = contentView;
    this.context = contentView.getContext();
    this.listener = eventListener;
    this.model = model;
    this.backgroundView = (ImageView) view.findViewById(R.id.theme_builder_cropping_view_background);
    this.windowView = view.findViewById(R.id.theme_builder_cropping_window);
    this.ratio = context.getResources().getInteger(
        R.integer.keyboard_preview_size_ratio_in_percent) / 100.0f;

    // Sets up inital values for view and bitmap.
    viewWidth = contentView.getWidth();
    viewHeight = contentView.getHeight();
    Bitmap background = this.model.getBitmap();

    backgroundView.setImageBitmap(background);
    // The bitmap size is read once and stays fixed for the life of the page.
    bitmapWidth = background.getWidth();
    bitmapHeight = background.getHeight();

    // The listener fields are field initialisers, which run before this constructor body, so they
    // are already set here.
    gestureDetector = new GestureDetector(context, gestureListener);
    scaleDetector = new ScaleGestureDetector(context, scaleListener);

    view.setOnTouchListener(touchListener);
    view.addOnLayoutChangeListener(layoutChangeListener);
    view.findViewById(R.id.theme_builder_cropping_view_next).setOnClickListener(doneClickListener);

    if (mode == PageMode.EDIT) {
      View deleteButton = contentView.findViewById(R.id.theme_builder_delete_user_image_theme);
      deleteButton.setVisibility(View.VISIBLE);
      deleteButton.setOnClickListener(new CroppingDeleteClickListener(this));
    }

    // Size adjustment, the crop window keeps the aspect ratio of the keyboard.
    ViewGroup.LayoutParams layoutParams = windowView.getLayoutParams();
    final float screenWidth = KeyboardHeightUtils.getScreenWidth(context);
    final float screenHeight = KeyboardHeightUtils.getThemedKeyboardHeight(context,
        KeyboardHeightUtils.keyboardParts);
    int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
    layoutParams.width = (int) (windowWidth * ratio);
    layoutParams.height = (int) (layoutParams.width / screenWidth * screenHeight);
    windowView.setLayoutParams(layoutParams);

    layoutCrop();
  }

  public final View.OnTouchListener touchListener = new CroppingTouchListener(this);
  public final GestureDetector.SimpleOnGestureListener gestureListener =
      new CroppingGestureListener(this);
  public final ScaleGestureDetector.OnScaleGestureListener scaleListener =
      new CroppingScaleListener(this);
  public final View.OnLayoutChangeListener layoutChangeListener =
      new CroppingLayoutChangeListener(this);
  public final View.OnClickListener doneClickListener = new CropDoneClickListener(this);

  // Last laid out size of the view.
  public int viewWidth;
  public int viewHeight;

  // Size of the bitmap, its scale and the center of the bitmap in view coordinates.
  public final int bitmapWidth;
  public final int bitmapHeight;
  /**
   * View pixels per bitmap pixel. It never drops below minScale.
   */
  public float scale;
  public float offsetX;
  public float offsetY;

  // Smallest scale at which the bitmap still covers the crop window.
  public float minScale;
  public final GestureDetector gestureDetector;
  public final ScaleGestureDetector scaleDetector;

  public final View windowView;

  public boolean scaling;  // Ignores scroll event after scaling

  @Override
  public final void updateTheme() {}

  /**
   * Clamps {@code value} by the range.
   */
  static float clamp(float value, float min, float max) {
    // If min is greater than max, the result is max.
    return Math.min(Math.max(value, min), max);
  }

  /**
   * Lays out the crop window in the center of the view.
   * Should be called when width/height of view changed.
   */
  final void layoutCrop() {
    // This skips unsized views and unchanged sizes, so repeated layout passes do not reset the
    // user's pan and zoom.
    if (view.getWidth() == 0 || view.getHeight() == 0 ||
        (viewWidth == view.getWidth() && viewHeight == view.getHeight())) {
      return;
    }
    viewWidth = view.getWidth();
    viewHeight = view.getHeight();

    // Update windowWidth/windowHeight in viewCoordinates
    final float screenWidth = KeyboardHeightUtils.getScreenWidth(context);
    final float screenHeight = KeyboardHeightUtils.getThemedKeyboardHeight(context,
        KeyboardHeightUtils.keyboardParts);
    float keyboardViewRatio = screenHeight / screenWidth;
    int windowWidth = (int) (viewWidth * ratio);
    // The height follows from the width to keep the keyboard aspect. The halves use integer
    // division, so an odd size loses a pixel: 481 becomes 240 + 240.
    int windowHeight = (int) (viewWidth * ratio * keyboardViewRatio);
    cropTop = viewHeight / 2 - windowHeight / 2;
    cropBottom = viewHeight / 2 + windowHeight / 2;
    cropLeft = viewWidth / 2 - windowWidth / 2;
    cropRight = viewWidth / 2 + windowWidth / 2;

    // Calculates the minimum scale so that the bitmap covers the crop window.
    float cropWidth = cropRight - cropLeft;
    float cropHeight = cropBottom - cropTop;
    // For example, a 864 x 480 window over a 2000 x 1000 bitmap gives max(0.432, 0.48) = 0.48, so
    // the height decides.
    minScale = Math.max(cropWidth / bitmapWidth, cropHeight / bitmapHeight);

    // Restores scale for theme builder.
    setMinScale(model.scale > 0 ? model.scale * ratio : Math.min(
        viewWidth / (float) bitmapWidth, viewHeight / (float) bitmapHeight));

    // Initializes background position using bitmap relative to view. This is used for scaling.
    float bitmapXOnView = model.cropCenterX - (bitmapWidth / 2f);
    float bitmapYOnView = model.cropCenterY - (bitmapHeight / 2f);

    // scale must already be set here, because setOffset derives its clamp bounds from it.
    setOffset(viewWidth / 2f - bitmapXOnView * scale, viewHeight / 2f - bitmapYOnView * scale);
    applyMatrix();

    // Invalidate to redraw.
    view.invalidate();
  }

  /**
   * Sets the scale factor. If it's smaller than {@code minScale}, sets to
   * {@code minScale}.
   */
  final void setMinScale(float scale) {
    this.scale = Math.max(minScale, scale);
  }

  /**
   * Sets the offset and clamps to not pass the boundary of crop window.
   */
  final void setOffset(float offsetX, float offsetY) {
    // The offset is the bitmap's centre. The bounds keep the bitmap edges outside the crop window.
    // For example, a 1000 px wide bitmap on a crop from 100 to 900 allows offsetX from 400 to 600.
    float bitmapWidthOnView = bitmapWidth * scale;
    float bitmapHeightOnView = bitmapHeight * scale;
    this.offsetX = clamp(offsetX, cropRight - bitmapWidthOnView / 2f,
        cropLeft + bitmapWidthOnView / 2f);
    this.offsetY = clamp(offsetY, cropBottom - bitmapHeightOnView / 2f,
        cropTop + bitmapHeightOnView / 2f);
  }

  /**
   * Applies offset ({@code offsetX}, {@code offsetY}) and scaling ({@code scale}, {@code scale})
   * to matrix.
   */
  final void applyMatrix() {
    Matrix matrix = new Matrix();
    // Translate to center in view.
    matrix.setTranslate(offsetX - bitmapWidth / 2f, offsetY - bitmapHeight / 2f);
    // Scale related to view's center. This works because the bitmap on view is centered at {offsetX,
    // offsetY}.
    matrix.postScale(scale, scale, offsetX, offsetY);
    backgroundView.setImageMatrix(matrix);
    backgroundView.invalidate();
  }

  /**
   * This runs on every layout pass, and layoutCrop ignores the passes that keep the same size.
   */
  static class CroppingLayoutChangeListener implements View.OnLayoutChangeListener {
    private final CroppingPage page;

    CroppingLayoutChangeListener(CroppingPage page) {
      this.page = page;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
        int oldLeft, int oldTop, int oldRight, int oldBottom) {
      page.layoutCrop();
    }
  }
}
