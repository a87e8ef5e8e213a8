/*
 * Runs the brightness step of the theme builder. A seek bar sets the model's brightness, and a
 * scaled-down keyboard preview shows the result. The constructor finds the views and sizes the
 * preview layers to the keyboard's aspect ratio at the preview width. Unless debug mode is on, it
 * asks a KeyboardPreviewRenderer for a keyboard image, which arrives later through
 * onKeyboardPreviewReady. updateTheme copies the model's brightness and crop rectangle into the
 * bar and the background image, and onProgressChanged writes the bar position back into the model
 * and dims the header and body overlays. The pager adapter gives this page and the cropping page
 * the same model object.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPageEventListener;
import com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderPreferencePage;
import com.google.android.apps.inputmethod.wear.pinyin.R;

public final class BrightnessPage implements SeekBar.OnSeekBarChangeListener,
    KeyboardPreviewRenderer.KeyboardPreviewReceiver,
    ThemeBuilderPreferencePage {
  public final Context context;
  public final ThemeBuilderModel model;

  public final SeekBar brightnessBar;
  public final TextView brightnessValueText;
  public final View brightnessBarFrame;

  public final ImageView previewFace;
  public final View previewHeader;
  public final View previewBody;
  public final ImageView previewBackground;

  /**
   * Width in pixels shared by every preview layer and by the seek bar frame, so the bar lines up
   * with the preview below it.
   */
  public final int previewWidth;

  public BrightnessPage(View contentView, ThemeBuilderPageEventListener eventListener,
      ThemeBuilderModel model, PageMode mode) {
    this.context = contentView.getContext();
    this.model = model;
    this.brightnessBar = (SeekBar) contentView.findViewById(
        R.id.theme_builder_brightness_bar);
    this.brightnessValueText = (TextView) contentView.findViewById(
        R.id.theme_builder_brightness_bar_value_text);
    this.brightnessBarFrame = contentView.findViewById(
        R.id.theme_builder_brightness_bar_frame);
    this.previewFace = (ImageView) contentView.findViewById(
        R.id.theme_builder_brightness_preview_face);
    this.previewHeader = contentView.findViewById(
        R.id.theme_builder_brightness_preview_header);
    this.previewBody = contentView.findViewById(
        R.id.theme_builder_brightness_preview_body);

    this.previewBackground = (ImageView) contentView.findViewById(
        R.id.theme_builder_brightness_preview_background);

    // Multiplying before dividing keeps the percentage from truncating; for example a 1080 px
    // display at 80 percent gives 1080 * 80 / 100 = 864.
    this.previewWidth = this.context.getResources().getDisplayMetrics().widthPixels *
        this.context.getResources().getInteger(
            R.integer.keyboard_preview_size_ratio_in_percent) / 100;
    brightnessBar.setOnSeekBarChangeListener(this);
    Button doneButton = (Button) contentView.findViewById(R.id.theme_builder_brightness_view_done);
    doneButton.setOnClickListener(new ThemeBuilderNextClickListener(eventListener));

    // Gives the bar frame the preview's width so the slider spans exactly the previewed keyboard.
    ViewGroup.LayoutParams layoutParams = brightnessBarFrame.getLayoutParams();
    layoutParams.width = previewWidth;
    brightnessBarFrame.setLayoutParams(layoutParams);

    // Size adjustment
    int screenWidth = KeyboardHeightUtils.getScreenWidth(context);
    final int keyboardHeight = KeyboardHeightUtils.getThemedKeyboardHeight(context,
        KeyboardHeightUtils.keyboardParts);
    final int headerHeight = KeyboardHeightUtils.getThemedKeyboardHeight(context,
        new Layout2.SectionType[] {Layout2.SectionType.HEADER});

    // The float cast matters, since integer division of a smaller width by the screen width would
    // give 0. Example: 864 / 1080 = 0.8, so a 600 px keyboard with a 100 px header previews as 480
    // and 80, and the body gets the remaining 400.
    float scale = (float) previewWidth / screenWidth;
    int keyboardPreviewHeight = (int) (keyboardHeight * scale);
    int headerPreviewHeight = (int) (headerHeight * scale);

    // Background and face cover the full preview height, while header and body split it so the two
    // overlays stack to that same total.
    setSize(previewBackground, previewWidth, keyboardPreviewHeight);
    setSize(previewFace, previewWidth, keyboardPreviewHeight);
    setSize(previewHeader, previewWidth, headerPreviewHeight);
    setSize(previewBody, previewWidth, keyboardPreviewHeight - headerPreviewHeight);

    // In debug mode no keyboard image is requested, so this class never sets an image on
    // previewFace.
    if (!DebugFlags.debugMode) {
      int keyboardResId = KeyboardPreviewRenderer.getPreviewKeyboardResId(this.context);
      String keyboardName = KeyboardPreviewRenderer.getPreviewKeyboardName(this.context);
      Keyboard2 keyboardType = KeyboardPreviewRenderer.getPreviewKeyboardType(this.context);
      KeyboardThemeSpec themeSpec = new KeyboardThemeSpec(
          this.context.getString(
              com.google.android.apps.inputmethod.wear.R.string.pref_entry_base_keyboard_theme),
          this.context.getString(R.string.assets_theme_no_background));
      // The same width ratio as scale above, passed so keys are drawn at preview size. Passing
      // this page as receiver routes the finished drawable to onKeyboardPreviewReady.
      float previewScale = (float) this.previewWidth / KeyboardHeightUtils.getScreenWidth(this.context);
      new KeyboardPreviewRenderer(new InflaterContextWrapper(this.context),
          new KeyboardThemeImpl(this.context, themeSpec), KeyboardHeightUtils.keyboardParts,
          previewScale, (byte) 0).render(keyboardResId, keyboardName, keyboardType, this);
    }

    // Both edit modes relabel the done button as save, but only EDIT also reveals the delete
    // button, which asks the event listener to confirm deletion.
    if (mode == PageMode.EDIT_NO_DELETE ||
        mode == PageMode.EDIT) {
      doneButton.setText(R.string.theme_builder_edit_save);
    }
    if (mode == PageMode.EDIT) {
      View deleteButton = contentView.findViewById(R.id.theme_builder_delete_user_image_theme);
      deleteButton.setVisibility(View.VISIBLE);
      deleteButton.setOnClickListener(new DeleteClickListener(eventListener));
    }
  }

  /**
   * Overwrites both dimensions of the view's existing layout params, so the view must already have
   * params from its inflated layout.
   */
  private static void setSize(View view, int width, int height) {
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    lp.width = width;
    lp.height = height;
    view.setLayoutParams(lp);
  }

  @Override
  public final void updateTheme() {
    // Brightness lies in 0..1 because onProgressChanged stores progress divided by max, so
    // multiplying by max restores the bar position; 0.4 with max 100 gives 40.
    brightnessBar.setProgress((int) (model.brightness * brightnessBar.getMax()));
    // Shows the cropped area of the background bitmap in the preview.
    Rect cropRect = model.cropRect;
    Matrix matrix = new Matrix();
    // Scale fits the crop width to the view width. The translation puts the crop's left edge at x
    // = 0 and its bottom at the view's bottom: for a 480 px high view, crop bottom 500 and scale
    // 2, ty = 240 - 500 = -260, and y = 500 maps to (500 - 260) * 2 = 480.
    float scale = (float) previewBackground.getWidth() / cropRect.width();
    matrix.setTranslate(-cropRect.left, previewBackground.getHeight() / scale - cropRect.bottom);
    matrix.postScale(scale, scale);
    previewBackground.setImageBitmap(model.getPreviewBitmap());
    previewBackground.setImageMatrix(matrix);
  }

  @Override
  public final void onKeyboardPreviewReady(String themeName, String layoutName, Drawable keyboardPreview) {
    previewFace.setImageDrawable(keyboardPreview);
  }

  /**
   * Updates the keyboard preview and the background photo by changing the various alpha values.
   */
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // The percentage shown is truncated; with max 255, progress 128 gives about 0.502 and displays
    // 50.
    float brightness = (float) seekBar.getProgress() / seekBar.getMax();
    model.setBrightness(brightness);
    brightnessValueText.setText(String.format(
        context.getString(R.string.theme_builder_brightness_bar_value_text_template),
        (int) (brightness * 100)));

    // Overlays get more opaque as brightness drops, so brightness 0.3 gives the body alpha 0.7.
    // The header uses the model's header ratio instead, read after setBrightness so it reflects
    // the new value.
    previewBody.setAlpha(1.0f - model.brightness);
    previewHeader.setAlpha(1.0f - model.getHeaderRatio());
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    // ignore
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    // ignore
  }
}
