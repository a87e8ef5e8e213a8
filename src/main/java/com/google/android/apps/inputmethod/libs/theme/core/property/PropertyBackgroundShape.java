/*
 * Restyles a view's existing background according to a shape type. For UNSPECIFIED the current
 * background is wrapped in a tint from the fill color; for RECTANGLE it is replaced by a rounded
 * rectangle in the fill color, optionally stacked over an elevation rim in the top color and a
 * bottom shadow strip in the bottom color. View padding is rebuilt from the old background's
 * padding plus the configured insets, and the bottom margin may be traded for shadow room. A fill
 * whose default alpha is below 255 takes a per-state keytop path, but only when the experiment
 * flag sampled at construction is on.
 */
package com.google.android.apps.inputmethod.libs.theme.core.property;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.KeytopDrawableFactory;
import unnamed.TintedColorDrawable;
import unnamed.ThemeHelper;

public final class PropertyBackgroundShape implements StyleProperty {

    /**
     * Black at alpha 70 of 255, about 27 percent opacity.
     */
    public static final ColorStateList SHADOW_COLOR = ColorStateList.valueOf(Color.argb(70, 0, 0, 0));
    /**
     * One of the ShapeType values; any other value makes apply change nothing.
     */
    public final int shapeType;
    /**
     * Tint of the main face; must be non-null for RECTANGLE, since its default color's alpha
     * decides the translucent path.
     */
    public final ColorStateList fillColor;
    /**
     * Tint of the elevation rim, drawn only in the opaque layered path when elevation is nonzero.
     */
    public final ColorStateList topColor;
    /**
     * Tint of the bottom shadow strip, and the per-state shadow color in the translucent path.
     */
    public final ColorStateList bottomColor;
    public final float cornerRadiusTopLeft;
    public final float cornerRadiusTopRight;
    public final float cornerRadiusBottomLeft;
    public final float cornerRadiusBottomRight;
    public final Rect contentInsets;
    public final RectF extraInsets;
    /**
     * Requested shadow height at the bottom; the drawn height is capped at the final bottom
     * padding.
     */
    public final int shadowHeight;
    /**
     * Rim width on every side between the elevation layer and the fill; it also shrinks the fill's
     * corner radii.
     */
    public final int elevation;
    /**
     * States for which the translucent path adds drawables.
     */
    public final int[][] stateSets;
    public final boolean translucentKeytopEnabled;

    public PropertyBackgroundShape(
            @ShapeType int shapeType,
            ColorStateList fillColor,
            ColorStateList topColor,
            ColorStateList bottomColor,
            float cornerRadiusTopLeft,
            float cornerRadiusTopRight,
            float cornerRadiusBottomLeft,
            float cornerRadiusBottomRight,
            Rect contentInsets,
            RectF extraInsets,
            int shadowHeight,
            int elevation,
            int[][] stateSets) {
        this.shapeType = shapeType;
        this.fillColor = fillColor;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
        this.cornerRadiusTopLeft = cornerRadiusTopLeft;
        this.cornerRadiusTopRight = cornerRadiusTopRight;
        this.cornerRadiusBottomLeft = cornerRadiusBottomLeft;
        this.cornerRadiusBottomRight = cornerRadiusBottomRight;
        this.contentInsets = contentInsets;
        this.extraInsets = extraInsets;
        this.shadowHeight = shadowHeight;
        this.elevation = elevation;
        this.stateSets = stateSets;
        // Read once here, so later changes to the experiment configuration do not affect an
        // existing instance.
        this.translucentKeytopEnabled =
                ExperimentConfigurationManager.INSTANCE
                        .getBoolean(R.bool.enable_theme_translucent_keytop_drawable);
    }

    @Override
    public ColorStateList createBackgroundColorStateListResource() {
        return fillColor;
    }

    @Override
    public ColorStateList createColorStateListResource() {
        return null;
    }

    /**
     * This property never supplies a drawable resource; callers receive null.
     */
    @Override
    public Drawable createDrawableResource(Context context) {
        return null;
    }

    @Override
    public void apply(View view) {
        Drawable backgroundDrawable = view.getBackground();
        // With no background there is no padding to start from and nothing to tint, so the view is
        // left unchanged.
        if (backgroundDrawable == null) {
            return;
        }
        // Keeps the existing drawable's shape and leaves the view's padding and margins untouched.
        if (shapeType == ShapeType.UNSPECIFIED) {
            TintedColorDrawable tintedColorDrawable = new TintedColorDrawable(backgroundDrawable, fillColor);
            view.setBackground(tintedColorDrawable);
        } else if (shapeType == ShapeType.RECTANGLE) {
            Rect originalPadding = new Rect();
            // The old padding must be read before the background is replaced, because it is the
            // base for the new padding.
            backgroundDrawable.getPadding(originalPadding);
            Rect finalPadding = ThemeHelper.computePadding(originalPadding, contentInsets, extraInsets);
            GradientDrawable baseShape = createBaseDrawable();
            // Fill corners shrink by the elevation so they follow the rim inset by that amount;
            // radius 8 with elevation 2 gives 6.
            applyCornerRadius(baseShape, -elevation);
            TintedColorDrawable fillDrawable = new TintedColorDrawable(baseShape, fillColor);
            // A default fill alpha of 200, for example, counts as translucent.
            boolean translucentKeytop = (Color.alpha(fillColor.getDefaultColor()) < 255);
            // Plain fill inside the padding when there is nothing to draw beneath it, or when the
            // fill is translucent but the flag is off; in that case shadow and elevation are
            // dropped.
            if ((shadowHeight == 0 && (elevation == 0 || translucentKeytop)) || (translucentKeytop && !translucentKeytopEnabled)) {
                Drawable finalDrawable = new InsetDrawable(fillDrawable, finalPadding.left, finalPadding.top, finalPadding.right, finalPadding.bottom);
                setBackgroundWithPadding(view, finalDrawable, finalPadding);
                return;
            }
            // If the shadow is taller than the bottom padding, the difference is taken from the
            // bottom margin; padding 2, shadow 5 and margin 10 give margin 7 and padding 5, so the
            // outer footprint stays the same.
            if (shadowHeight > finalPadding.bottom && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                marginLayoutParams.setMargins(
                        marginLayoutParams.leftMargin,
                        marginLayoutParams.topMargin,
                        marginLayoutParams.rightMargin,
                        marginLayoutParams.bottomMargin - shadowHeight + finalPadding.bottom);
                view.setLayoutParams(marginLayoutParams);
                finalPadding.bottom = shadowHeight;
            }
            // Without margin layout params the shadow is clipped to the padding; padding 3 with
            // shadow 5 draws 3.
            int actualShadowHeight = Math.min(finalPadding.bottom, shadowHeight);
            // Elevation and topColor are not used on this path; bottomColor must be non-null.
            if (translucentKeytop) {
                StateListDrawable stateListDrawable = new StateListDrawable();
                int defaultBackground = fillColor.getDefaultColor();
                int defaultShadow = bottomColor.getDefaultColor();
                // StateListDrawable uses the first matching entry, so the order of stateSets
                // decides precedence; colors fall back to each list's default when a state is
                // unmatched.
                for (int[] stateSet : stateSets) {
                    stateListDrawable.addState(
                            stateSet,
                            KeytopDrawableFactory.createKeytopDrawable(
                                    fillColor.getColorForState(stateSet, defaultBackground),
                                    bottomColor.getColorForState(stateSet, defaultShadow),
                                    cornerRadiusTopLeft,
                                    cornerRadiusTopRight,
                                    cornerRadiusBottomLeft,
                                    cornerRadiusBottomRight,
                                    actualShadowHeight));
                }
                // The whole keytop, shadow included, sits inside the full padding.
                Drawable finalDrawable = new InsetDrawable(stateListDrawable, finalPadding.left, finalPadding.top, finalPadding.right, finalPadding.bottom);
                setBackgroundWithPadding(view, finalDrawable, finalPadding);
            } else {
                // Every layer of a LayerDrawable gets the full bounds, so each inset below is
                // measured from the outer edge. Layers are stacked shadow, then elevation, then
                // fill.
                List<Drawable> layers = new ArrayList<>(3);
                // The shadow layer reaches actualShadowHeight below the padded area; padding
                // bottom 6 with shadow 3 gives a bottom inset of 3.
                int extraBottomPadding = finalPadding.bottom - actualShadowHeight;
                int extraLeftPadding = finalPadding.left;
                int extraRightPadding = finalPadding.right;
                int extraTopPadding = finalPadding.top;
                // Zero when the bottom padding is zero and no margin could be traded, so no shadow
                // layer is added.
                if (actualShadowHeight != 0) {
                    GradientDrawable shadowDrawable = createBaseDrawable();
                    // Shadow and elevation layers keep the unshifted radii; only the fill uses
                    // radii reduced by elevation.
                    applyCornerRadius(shadowDrawable, 0.0f);
                    TintedColorDrawable shadowTintedDrawable = new TintedColorDrawable(shadowDrawable, bottomColor);
                    Drawable shadowLayer = new InsetDrawable(shadowTintedDrawable, extraLeftPadding, extraTopPadding,
                            extraRightPadding, extraBottomPadding);
                    layers.add(shadowLayer);
                    // The next layer leaves exactly the shadow strip uncovered at the bottom, with
                    // no side or top inset.
                    extraBottomPadding = actualShadowHeight;
                    extraLeftPadding = 0;
                    extraRightPadding = 0;
                    extraTopPadding = 0;
                }
                if (elevation != 0) {
                    GradientDrawable elevationDrawable = createBaseDrawable();
                    applyCornerRadius(elevationDrawable, 0.0f);
                    TintedColorDrawable elevationTintedDrawable = new TintedColorDrawable(elevationDrawable, topColor);
                    Drawable elevationLayer = new InsetDrawable(elevationTintedDrawable, extraLeftPadding, extraTopPadding,
                            extraRightPadding, extraBottomPadding);
                    layers.add(elevationLayer);
                    // The fill is inset by the elevation on every side, so a rim of topColor shows
                    // around it; this replaces any shadow inset.
                    extraBottomPadding = elevation;
                    extraLeftPadding = elevation;
                    extraRightPadding = elevation;
                    extraTopPadding = elevation;
                }
                // The fill is always the last and therefore topmost layer.
                Drawable fillInsetDrawable = new InsetDrawable(fillDrawable, extraLeftPadding, extraTopPadding,
                        extraRightPadding, extraBottomPadding);
                layers.add(fillInsetDrawable);
                Drawable layerDrawable = new LayerDrawable(layers.toArray(new Drawable[layers.size()]));
                // The view gets the full computed padding in every RECTANGLE branch, whatever
                // insets the layers use.
                setBackgroundWithPadding(view, layerDrawable, finalPadding);
            }
        }
    }

    /**
     * Plain black rectangle that each caller wraps in a TintedColorDrawable with the color list it
     * needs.
     */
    private static GradientDrawable createBaseDrawable() {
        GradientDrawable baseShape = new GradientDrawable();
        baseShape.setShape(GradientDrawable.RECTANGLE);
        baseShape.setColor(Color.BLACK);
        return baseShape;
    }

    /**
     * Padding is set after the background, because installing a background can reset the view's
     * padding from the drawable's own padding.
     */
    private static void setBackgroundWithPadding(View view, Drawable background, Rect padding) {
        view.setBackground(background);
        view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
    }

    /**
     * Equal radii use one uniform radius. Otherwise GradientDrawable takes eight values, an x and
     * y pair per corner, in the order top-left, top-right, bottom-right, bottom-left. Offset -2
     * turns radius 8 into 6.
     */
    private void applyCornerRadius(
            GradientDrawable drawable,
            float offset) {
        if (cornerRadiusTopLeft == cornerRadiusTopRight && cornerRadiusTopLeft == cornerRadiusBottomLeft
                && cornerRadiusTopLeft == cornerRadiusBottomRight) {
            drawable.setCornerRadius(cornerRadiusTopLeft + offset);
        } else {
            drawable.setCornerRadii(new float[]{
                    cornerRadiusTopLeft + offset, cornerRadiusTopLeft + offset,
                    cornerRadiusTopRight + offset, cornerRadiusTopRight + offset,
                    cornerRadiusBottomRight + offset, cornerRadiusBottomRight + offset,
                    cornerRadiusBottomLeft + offset, cornerRadiusBottomLeft + offset});
        }
    }

    /**
     * Shape types accepted by apply; RECTANGLE rebuilds the background, while UNSPECIFIED only
     * tints it.
     */
    public @interface ShapeType {

        int UNSPECIFIED = 0;
        int RECTANGLE = 1;
    }

}
