package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.wear.R;

/**
 * Fills a long-press popup with a row of the action's key datas and tracks which one the pointer
 * is over. The row is placed over the key, growing away from the nearer side of the keyboard.
 */
public class RectangularPopupController {
    public final Context context;
    /** The layout of one item, from the key_layout attribute; 0 for a plain text view. */
    public final int itemLayoutId;
    public LinearLayout content;
    public SoftKeyboardView keyboardView;
    public KeyData[] keyDatas;
    public int selectedIndex = -1;
    public boolean shown;
    public View.OnClickListener clickListener;
    private final Rect bounds = new Rect();

    public RectangularPopupController(Context context, AttributeSet attrs) {
        this.context = context;
        itemLayoutId = attrs == null ? 0 : attrs.getAttributeResourceValue(null, "key_layout", 0);
    }

    /**
     * Builds an item for each key data of the action. offsets[0] gets the popup's horizontal
     * shift from the anchor key, keeping it within the keyboard; offsets[1] stays 0.
     */
    public void initPopup(LinearLayout content, SoftKeyboardView keyboardView, View anchor,
            float centerX, float centerY, Action action, int[] offsets) {
        reset();
        this.content = content;
        this.keyboardView = keyboardView;
        keyDatas = action.keyDatas;
        content.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < keyDatas.length; i++) {
            content.addView(createItemView(action, i));
        }
        selectItem(0);
        if (anchor != null && keyboardView != null) {
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            ViewBoundsUtil.getRelativeBounds(anchor, keyboardView, bounds);
            int width = content.getMeasuredWidth();
            int left = isRightOfCenter(keyboardView.getWidth(), width, bounds)
                    ? bounds.right - width : bounds.left;
            left = Math.max(0, Math.min(left, keyboardView.getWidth() - width));
            offsets[0] = left - bounds.left;
            offsets[1] = 0;
        }
    }

    private View createItemView(Action action, int index) {
        View item;
        if (itemLayoutId != 0) {
            item = LayoutInflater.from(context).inflate(itemLayoutId, content, false);
        } else {
            TextView text = new TextView(context);
            text.setId(R.id.label);
            text.setPadding(24, 16, 24, 16);
            item = text;
        }
        TextView label = item instanceof TextView ? (TextView) item
                : (TextView) item.findViewById(R.id.label);
        if (label != null) {
            label.setText(action.getLabel(index));
        }
        ImageView icon = (ImageView) item.findViewById(R.id.icon);
        if (icon != null) {
            int iconId = action.popupIcons.length == 1 ? action.popupIcons[0]
                    : index < action.popupIcons.length ? action.popupIcons[index] : 0;
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
        }
        item.setId(index);
        item.setOnClickListener(clickListener);
        return item;
    }

    /** Whether the key lies right of the split, so the row grows leftward from it. */
    protected boolean isRightOfCenter(int selfWidth, int otherWidth, Rect otherBounds) {
        return otherBounds.centerX() > selfWidth * getSplitRatio();
    }

    /** Where across the keyboard the split lies, as a share of its width. */
    protected float getSplitRatio() {
        return 0.5f;
    }

    public KeyData getInitialKeyData() {
        return keyDatas == null || keyDatas.length == 0 ? null : keyDatas[0];
    }

    /**
     * Selects the item under the point (in keyboard view coordinates): the nearest item across,
     * none when the point is farther than an item's height above or below the row.
     */
    public KeyData selectAt(float x, float y) {
        if (content == null || keyDatas == null || content.getChildCount() == 0) {
            return null;
        }
        ViewBoundsUtil.getRelativeBounds(content, keyboardView, bounds);
        int slack = bounds.height();
        if (y < bounds.top - slack || y > bounds.bottom + slack) {
            selectItem(-1);
            return null;
        }
        int index = content.getChildCount() - 1;
        for (int i = 0; i < content.getChildCount(); i++) {
            ViewBoundsUtil.getRelativeBounds(content.getChildAt(i), keyboardView, bounds);
            if (x < bounds.right) {
                index = i;
                break;
            }
        }
        selectItem(index);
        return keyDatas[index];
    }

    private void selectItem(int index) {
        if (selectedIndex >= 0 && selectedIndex < content.getChildCount()) {
            content.getChildAt(selectedIndex).setPressed(false);
        }
        selectedIndex = index;
        if (index >= 0 && index < content.getChildCount()) {
            content.getChildAt(index).setPressed(true);
        }
    }

    /** Whether lifting the pointer now would pick nothing. */
    public boolean isCancelable() {
        return selectedIndex == -1;
    }

    public void onPopupAnimationStart() {
        shown = false;
    }

    public void onPopupShown() {
        shown = true;
    }

    public void reset() {
        if (content != null) {
            content.removeAllViews();
        }
        keyDatas = null;
        selectedIndex = -1;
        shown = false;
    }

    public void setSubViewsOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                content.getChildAt(i).setOnClickListener(listener);
            }
        }
    }
}
