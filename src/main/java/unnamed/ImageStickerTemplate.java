package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

/**
 * A sticker made of a picture (drawn in turn from its frames) and a quadrilateral on it that the
 * text is fitted into. Sizes are in dp: the picture is imageWidth x imageHeight at
 * (imageX, imageY), and the quad's corners are top-left, bottom-left, bottom-right and top-right,
 * as x, y pairs in the same space.
 */
public final class ImageStickerTemplate implements StickerTemplate {
  /** How long each frame of the picture shows. */
  public static final long FRAME_MILLIS = 200;

  public final int[] frameIds;
  public final float[] textQuad;
  public final int imageWidth;
  public final int imageX;
  public final int imageY;
  public final int imageHeight;
  public final int textColor;
  public final int backgroundId;

  public ImageStickerTemplate(int[] frameIds, float[] textQuad, int imageWidth, int imageX,
      int imageY, int imageHeight, int textColor, int backgroundId) {
    this.frameIds = frameIds;
    this.textQuad = textQuad;
    this.imageWidth = imageWidth;
    this.imageX = imageX;
    this.imageY = imageY;
    this.imageHeight = imageHeight;
    this.textColor = textColor;
    this.backgroundId = backgroundId;
  }

  @Override
  public View createView(String text, Context context) {
    return new StickerView(context, text);
  }

  @Override
  public int getBackgroundResource() {
    return backgroundId;
  }

  /** Draws the picture and the text, cycling through the frames while it is shown. */
  final class StickerView extends View {
    private final String text;
    private final float density;
    private final RectF bounds = new RectF();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix textMatrix = new Matrix();

    StickerView(Context context, String text) {
      super(context);
      this.text = text;
      density = context.getResources().getDisplayMetrics().density;
      // The view covers the picture and the quad together.
      bounds.set(imageX, imageY, imageX + imageWidth, imageY + imageHeight);
      for (int i = 0; i + 1 < textQuad.length; i += 2) {
        bounds.union(textQuad[i], textQuad[i + 1]);
      }
      textPaint.setColor(textColor);
      textPaint.setTextSize(48 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      setMeasuredDimension(
          (int) Math.ceil(bounds.width() * density), (int) Math.ceil(bounds.height() * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
      canvas.save();
      canvas.scale(density, density);
      canvas.translate(-bounds.left, -bounds.top);
      if (frameIds.length > 0) {
        int frame = (int) ((SystemClock.uptimeMillis() / FRAME_MILLIS) % frameIds.length);
        Drawable picture = getContext().getResources().getDrawable(frameIds[frame], null);
        picture.setBounds(imageX, imageY, imageX + imageWidth, imageY + imageHeight);
        picture.draw(canvas);
      }
      if (!TextUtils.isEmpty(text)) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float width = Math.max(1, textPaint.measureText(text));
        float height = metrics.descent - metrics.ascent;
        float[] textCorners = {0, 0, 0, height, width, height, width, 0};
        textMatrix.setPolyToPoly(textCorners, 0, textQuad, 0, 4);
        canvas.concat(textMatrix);
        canvas.drawText(text, 0, -metrics.ascent, textPaint);
      }
      canvas.restore();
      if (frameIds.length > 1 && isAttachedToWindow()) {
        postInvalidateDelayed(FRAME_MILLIS);
      }
    }
  }
}
