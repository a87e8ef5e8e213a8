/*
 * A bare View that draws its owner popup's TextView onto its own canvas, so the popup shows that
 * text without holding the TextView as a child.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

final class ComposingTextView extends View
{

    public ComposingTextView(ComposingTextPopup composingtextpopup, Context context)
    {
        super(context);
        owner = composingtextpopup;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        owner.textView.draw(canvas);
    }

    public final ComposingTextPopup owner;
}
