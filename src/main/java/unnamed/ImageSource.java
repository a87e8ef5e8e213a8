package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;

import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;

import unnamed.StyleKeys.StyleKey;

/**
 * An image of a theme package named by a style rule, with its size (dp), gravity ("left|top",
 * "center", "fill" …), scale mode ("fit" keeps the aspect ratio inside the size, "fill" stretches
 * to it), tile mode ("repeat", "mirror", "clamp") and blur ("box" with a radius in pixels).
 */
public final class ImageSource {
    public final ThemePackage themePackage;
    public final String name;
    public final int width;
    public final int height;
    public final int gravity;
    public final String scaleMode;
    public final Shader.TileMode tileMode;
    public final String blurMode;
    public final int blurRadius;

    ImageSource(ThemePackage themePackage, String name, int width, int height, int gravity,
            String scaleMode, Shader.TileMode tileMode, String blurMode, int blurRadius) {
        this.themePackage = themePackage;
        this.name = name;
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.scaleMode = scaleMode;
        this.tileMode = tileMode;
        this.blurMode = blurMode;
        this.blurRadius = blurRadius;
    }

    /** Null when the rules name no image or there is no theme package to read it from. */
    public static ImageSource fromRules(Resources resources, ThemePackage themePackage,
            StyleKey refKey, StyleKey gravityKey, StyleKey scaleModeKey, StyleKey tileModeKey,
            StyleKey blurModeKey, StyleKey blurRadiusKey, StyleKey widthKey, StyleKey heightKey,
            SparseArray<ValueHolder<RuleProperties>> rules) {
        String name = stringOf(rules, refKey);
        if (themePackage == null || TextUtils.isEmpty(name)) {
            return null;
        }
        RuleProperties width = ThemeHelper.findValue(rules, widthKey);
        RuleProperties height = ThemeHelper.findValue(rules, heightKey);
        RuleProperties blurRadius = ThemeHelper.findValue(rules, blurRadiusKey);
        return new ImageSource(themePackage, name,
                width == null ? 0 : toPixels(resources, width.doubleValue),
                height == null ? 0 : toPixels(resources, height.doubleValue),
                parseGravity(stringOf(rules, gravityKey)),
                stringOf(rules, scaleModeKey),
                parseTileMode(stringOf(rules, tileModeKey)),
                stringOf(rules, blurModeKey),
                blurRadius == null ? 0 : (int) blurRadius.doubleValue);
    }

    private static String stringOf(SparseArray<ValueHolder<RuleProperties>> rules, StyleKey key) {
        RuleProperties value = ThemeHelper.findValue(rules, key);
        return value == null ? "" : value.stringValue;
    }

    private static int toPixels(Resources resources, double dp) {
        return Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics()));
    }

    static int parseGravity(String value) {
        int gravity = 0;
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "left": gravity |= Gravity.LEFT; break;
                case "right": gravity |= Gravity.RIGHT; break;
                case "top": gravity |= Gravity.TOP; break;
                case "bottom": gravity |= Gravity.BOTTOM; break;
                case "center": gravity |= Gravity.CENTER; break;
                case "center_horizontal": gravity |= Gravity.CENTER_HORIZONTAL; break;
                case "center_vertical": gravity |= Gravity.CENTER_VERTICAL; break;
                case "fill": gravity |= Gravity.FILL; break;
                case "fill_horizontal": gravity |= Gravity.FILL_HORIZONTAL; break;
                case "fill_vertical": gravity |= Gravity.FILL_VERTICAL; break;
                default: break;
            }
        }
        return gravity;
    }

    private static Shader.TileMode parseTileMode(String value) {
        switch (value) {
            case "repeat": return Shader.TileMode.REPEAT;
            case "mirror": return Shader.TileMode.MIRROR;
            case "clamp": return Shader.TileMode.CLAMP;
            default: return null;
        }
    }

    /**
     * The image as a drawable, or null when the package lacks it. A background with no gravity
     * fills its view; an image with none is centred.
     */
    public Drawable loadDrawable(Context context, boolean background) {
        Bitmap bitmap = themePackage.getBitmap(name, width, height);
        if (bitmap == null) {
            return null;
        }
        if (width > 0 && height > 0 && !"fit".equals(scaleMode)
                && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else if (width > 0 && height > 0 && "fit".equals(scaleMode)) {
            float scale = Math.min(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        if ("box".equals(blurMode) && blurRadius > 0) {
            bitmap = boxBlur(bitmap, blurRadius);
        }
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setGravity(gravity != 0 ? gravity : (background ? Gravity.FILL : Gravity.CENTER));
        if (tileMode != null) {
            drawable.setTileModeXY(tileMode, tileMode);
        }
        return drawable;
    }

    /** Each pixel becomes the mean of the (2r+1) x (2r+1) square around it. */
    static Bitmap boxBlur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = Math.max(0, y - radius); dy <= Math.min(h - 1, y + radius); dy++) {
                    for (int dx = Math.max(0, x - radius); dx <= Math.min(w - 1, x + radius); dx++) {
                        int c = in[dy * w + dx];
                        a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF;
                        n++;
                    }
                }
                out[y * w + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }
}
