/*
 * Turns view text into emoji-rendered text when emoji support is initialized. Empty text, or text
 * arriving before initialization, is returned untouched. With a metadata version present, the text
 * is processed so emoji spans are added, either replacing all emoji or only those the system font
 * lacks. Without one, existing emoji spans are stripped, so stale emoji rendering does not linger.
 */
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
    public final CharSequence getTransformation(CharSequence source, View view)
    {
        EmojiCompat settings = EmojiCompatManager.getInitializedSettings();
        if (!TextUtils.isEmpty(source) && settings != null)
        {
            MetaVersionSettings metaVersionSettings = EmojiCompatManager.instance.metaVersionSettings;
            if (metaVersionSettings.hasMetaVersion())
            {
                CharSequence input;
                int replaceStrategy;
                // A SpannedString cannot take new spans, so in the non-replace-all case it is
                // copied into a mutable SpannableString first.
                if (!metaVersionSettings.replaceAll && (source instanceof SpannedString))
                {
                    input = new SpannableString(source);
                } else
                {
                    input = source;
                }
                if (metaVersionSettings.replaceAll)
                {
                    replaceStrategy = EmojiCompat.REPLACE_STRATEGY_ALL;
                } else
                {
                    replaceStrategy = EmojiCompat.REPLACE_STRATEGY_NON_EXISTENT;
                }
                int length = input.length();
                // Passing the text length as the emoji limit lets at most as many emoji as there
                // are characters, so no emoji is left unprocessed.
                source = settings.process(input, 0, length, length, replaceStrategy);
            } else
            {
                source = TransformationTextView.SharedState.removeSpansOfType(source, EmojiSpan.class);
            }
        }
        return source;
    }

    /**
     * Focus changes need no work; the transformation depends only on text and emoji settings.
     */
    @Override
    public final void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect)
    {
    }
}
