/*
 * Reads two attributes from a view's XML: whether to adjust for the keyboard (default true) and a
 * vertical pixel offset (default 0). It uses the offset to find the bottom edge of a view's
 * content.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.R;

public final class AnchorOffsetHelper
{
    public boolean adjustForKeyboard;
    public int verticalOffset;

    public AnchorOffsetHelper(Context context, AttributeSet attributeset)
    {
        TypedArray typedarray = context.obtainStyledAttributes(attributeset, R.styleable.AnchorOffset);
        try
        {
            adjustForKeyboard = typedarray.getBoolean(R.styleable.AnchorOffset_adjustForKeyboard, true);
            verticalOffset = typedarray.getDimensionPixelOffset(R.styleable.AnchorOffset_verticalOffset, 0);
        }
        finally
        {
            // Recycling in the finally block returns the TypedArray even if reading an attribute
            // throws.
            typedarray.recycle();
        }
    }

    /**
     * Returns the view's height minus its bottom padding, shifted by verticalOffset; e.g. height
     * 100, padding 8 and offset 4 give 96. A null view yields 0.
     */
    public final int getBottomEdge(View v)
    {
        
        if (v != null)
        {
           return verticalOffset+ v.getHeight() - v.getPaddingBottom();
        }else 
        {          
           return 0; 
        }
    }
}
