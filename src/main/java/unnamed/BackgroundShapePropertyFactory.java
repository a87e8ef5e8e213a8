/*
 * Turns background-shape rules into a PropertyBackgroundShape along one of two paths. If rule slot
 * 50 is set, a single opaque gray is used for both fill and edge, with fixed zero radii and unit
 * ratios. Otherwise the shape, fill colors, edge and shadow colors, per-corner radii, padding,
 * elevation and edge width are read, with lengths converted from dp to pixels. The states passed
 * on are gathered from every single-state color entry, with the empty default state last.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;
import com.google.android.apps.inputmethod.libs.theme.core.property.PropertyBackgroundShape;

import java.util.Arrays;

public final class BackgroundShapePropertyFactory implements StylePropertyFactory {
    public final Resources resources;

    public BackgroundShapePropertyFactory(Resources resources) {
        this.resources = resources;
    }

    /**
     * Reads the rule's number for key and converts it from dp to pixels with the current display
     * metrics. A missing rule uses defaultValue, which is also treated as dp. For example, 4 at
     * density 2.0 gives 8.0.
     */
    private float getDimension(SparseArray<ValueHolder<RuleProperties>> rules, StyleKeys.StyleKey key, float defaultValue) {
        RuleProperties properties = ThemeHelper.findValue(rules, key);
        float numberValue = properties != null ? (float) properties.doubleValue : defaultValue;
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, numberValue, resources.getDisplayMetrics());
    }

    /**
     * Truncates a pixel value to an int but keeps any positive amount at least 1. For example, -1
     * or 0 gives 0, 0.3 gives 1 and 2.7 gives 2.
     */
    private static int toPositiveInt(float value) {
        return value <= 0.0f ? 0 : Math.max(1, (int) value);
    }

    @Override
    public StyleProperty create(SparseArray rules) {
        ColorStateList textColor;
        ValueHolder googleIconBackground = (ValueHolder) rules.get(50);
        // Slot 50 short-circuits all other shape rules.
        if (googleIconBackground != null) {
            textColor = ValueHolder.toColorStateList(googleIconBackground);
            // A stateful color, such as one with a pressed entry, is rejected and no property is
            // made.
            if (textColor.isStateful()) {
                Logger.logWarning("Google icon background doesn't support state. (e.g. :pressed selector)", new Object[0]);
                return null;
            }
            int color = textColor.getDefaultColor();
            int rgb = Color.red(color);
            // The color must be fully opaque with equal red, green and blue, that is a white or
            // gray. Anything else yields null.
            if (Color.alpha(color) != 255 || rgb != Color.green(color) || rgb != Color.blue(color)) {
                Logger.logWarning("Google icon background should be white or gray.", new Object[0]);
                return null;
            } else if (rgb < 243) {
                Logger.logWarning("Google icon background should be brighter than %d", Integer.valueOf(243));
                textColor = ColorStateList.valueOf(Color.rgb(243, 243, 243));
            }
            // This is shape 0, with the gray as both fill and edge, a shadow of color 0, zero
            // radii, empty padding, ratios of 1 on every side, zero elevation and edge width, and
            // only the default state.
            return new PropertyBackgroundShape(0, textColor, textColor, ColorStateList.valueOf(0), 0.0f, 0.0f, 0.0f, 0.0f, new Rect(), new RectF(1.0f, 1.0f, 1.0f, 1.0f), 0, 0, new int[][]{new int[0]});
        }
        RuleProperties style = ThemeHelper.findValue(rules, StyleKeys.StyleKey.BACKGROUND_SHAPE);
        // Only the exact string "rectangle" selects shape 1. Any other or missing value gives
        // shape 0.
        boolean rectangle = style != null && "rectangle".equals(style.stringValue);
        ValueHolder<RuleProperties> colorFrom = (ValueHolder) rules.get(1);
        ValueHolder<RuleProperties> colorTo = (ValueHolder) rules.get(3);
        ValueHolder<RuleProperties> shadowColor = (ValueHolder) rules.get(36);
        ValueHolder<RuleProperties> edgeColor = (ValueHolder) rules.get(30);
        // A non-rectangle needs a fill color from slot 1 or 3, or no property is made. A rectangle
        // is built even without one.
        if (!rectangle && colorFrom == null && colorTo == null) {
            return null;
        }
        ColorStateList edgeColorStateList;
        ColorStateList shadowColorStateList;
        RuleProperties cornerRadius = ThemeHelper.findValue(rules, StyleKeys.StyleKey.BACKGROUND_CORNER_RADIUS);
        // The common radius stays as a raw dp number because getDimension converts the fallback
        // itself. Converting here would scale it twice.
        float commonRadius = cornerRadius == null ? 0.0f : (float) cornerRadius.doubleValue;
        float cornerRadiusTopLeft = getDimension(rules, StyleKeys.StyleKey.BACKGROUND_CORNER_RADIUS_TOP_LEFT, commonRadius);
        float cornerRadiusTopRight = getDimension(rules, StyleKeys.StyleKey.BACKGROUND_CORNER_RADIUS_TOP_RIGHT, commonRadius);
        float cornerRadiusBottomLeft = getDimension(rules, StyleKeys.StyleKey.BACKGROUND_CORNER_RADIUS_BOTTOM_LEFT, commonRadius);
        float cornerRadiusBottomRight = getDimension(rules, StyleKeys.StyleKey.BACKGROUND_CORNER_RADIUS_BOTTOM_RIGHT, commonRadius);
        Rect padding = ThemeHelper.getPaddingRect(resources, rules);
        RectF paddingRatios = ThemeHelper.getPaddingRatios(rules);
        // Elevation and edge width are converted to pixels and then rounded by toPositiveInt, so
        // 0.4 dp at density 1.0 still gives 1.
        int elevation = toPositiveInt(getDimension(rules, StyleKeys.StyleKey.ELEVATION, 0.0f));
        int edgeWidth = toPositiveInt(getDimension(rules, StyleKeys.StyleKey.EDGE_WIDTH, 0.0f));
        if (!(colorFrom == null && colorTo == null)) {
            textColor = ValueHolder.toColorStateList(colorFrom, colorTo);
        } else {
            // A rectangle with no fill color is filled with opaque black.
            textColor = ColorStateList.valueOf(Color.BLACK);
        }
        edgeColorStateList = ValueHolder.toColorStateList(edgeColor);
        // The shadow list gets PropertyBackgroundShape.SHADOW_COLOR as a second argument, while
        // the edge list is built from its rule alone.
        shadowColorStateList = ValueHolder.toColorStateList(shadowColor, PropertyBackgroundShape.SHADOW_COLOR);
        ValueHolder<RuleProperties>[] colorProps = new ValueHolder[]{colorFrom, colorTo, shadowColor, edgeColor};
        // Records each distinct single state from all four color holders once. The sparse array
        // removes duplicates and keys it by the state's int value.
        SparseBooleanArray statesToFill = new SparseBooleanArray();
        for (ValueHolder<RuleProperties> colorProp : colorProps) {
            if (colorProp != null) {
                for (StateEntry<RuleProperties> entry : colorProp.entries) {
                    // Entries with several states are logged and ignored. Entries with no state
                    // are the default, added separately below.
                    if (entry.states.length == 1) {
                        statesToFill.append(entry.states[0], true);
                    } else if (entry.states.length != 0) {
                        Logger.logWarning("Multiple state is not supported: %s", Arrays.toString(entry.states));
                    }
                }
            }
        }
        // There is one slot per collected state plus one for the default. For example, pressed in
        // both fill and edge plus selected in shadow gives two unique states, so the array has
        // length 3 and ends with the empty array.
        int[][] states = new int[(statesToFill.size() + 1)][];
        for (int index = 0; index < statesToFill.size(); index++) {
            states[index] = new int[]{statesToFill.keyAt(index)};
        }
        // the last entry is the default (empty) state
        states[states.length - 1] = new int[0];
        return new PropertyBackgroundShape(rectangle ? 1 : 0, textColor, edgeColorStateList, shadowColorStateList, cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomLeft, cornerRadiusBottomRight, padding, paddingRatios, elevation, edgeWidth, states);
    }
}
