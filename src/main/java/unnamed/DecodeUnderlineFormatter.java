/*
 * Wraps key label text in an underline span, but only when the view's underline_on_decode
 * attribute is set and the key's intention is DECODE. The flag is read once from layout attributes
 * at construction; decorate then returns either the plain string or a fully underlined copy.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

public final class DecodeUnderlineFormatter
{

    /**
     * One span instance is shared by every decorated string, across all formatter instances.
     */
    public static final UnderlineSpan underlineSpan = new UnderlineSpan();
    public boolean underlineOnDecode;

    public DecodeUnderlineFormatter(Context context, AttributeSet attributeset)
    {
        // Defaults to false when the attribute is absent, so decorate passes text through
        // unchanged.
        underlineOnDecode = ResourceAttrUtils.getBooleanAttribute(context, attributeset, null, "underline_on_decode", false);
    }

    public final CharSequence decorate(String text, KeyIntention intention)
    {
        Object result = text;
        if (underlineOnDecode)
        {
            result = text;
            if (intention == KeyIntention.DECODE)
            {
                // The span covers the whole string, from 0 to its length.
                result = new SpannableString(text);
                ((SpannableString) (result)).setSpan(underlineSpan, 0, text.length(), 0);
            }
        }
        return ((CharSequence) (result));
    }

}
