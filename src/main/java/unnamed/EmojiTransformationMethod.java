package unnamed;

import android.graphics.Rect;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.EmojiCompatManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.TransformationTextView;

public final class EmojiTransformationMethod
    implements TransformationMethod
{

    @Override
    public final CharSequence getTransformation(CharSequence charsequence, View view)
    {
        EmojiCompat settings2 = EmojiCompatManager.getInitializedSettings();
        // Empty text, or text shown before emoji support is initialized, is returned unchanged.
        if (!TextUtils.isEmpty(charsequence) && settings2 != null)
        {
            MetaVersionSettings metaversionsettings = EmojiCompatManager.instance.metaVersionSettings;
            if (metaversionsettings.hasMetaVersion())
            {
                CharSequence charsequence1;
                int flag;
                // Without replaceAll, an immutable SpannedString is copied into a mutable
                // SpannableString before processing.
                if (!metaversionsettings.replaceAll && (charsequence instanceof SpannedString))
                {
                    charsequence1 = new SpannableString(charsequence);
                } else
                {
                    charsequence1 = charsequence;
                }
                if (metaversionsettings.replaceAll)
                {
                    flag = 1;
                } else
                {
                    flag = 2;
                }
                int i = charsequence1.length();
                // Processes the whole text, from 0 to its full length.
                charsequence = settings2.process(charsequence1, 0, i, i, flag);
            } else
            {
                // Without a meta version, BaseSpan spans already in the text are stripped instead.
                charsequence = TransformationTextView.SharedState.removeSpansOfType(charsequence, EmojiSpan.class);
            }
        }
        return charsequence;
    }

    @Override
    public final void onFocusChanged(View view, CharSequence charsequence, boolean flag, int i, Rect rect)
    {
    }
}
