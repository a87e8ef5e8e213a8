/*
 * Runnable that shows a short toast, in the processor's context, saying the language pack has not
 * been downloaded; it keeps the processor only for that context.
 */
package unnamed;

import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.chinese.ime.hmm.AbstractHmmChineseDecodeProcessor;
import com.google.android.apps.inputmethod.wear.R;

public final class LanguagePackNotice implements Runnable {

    public final AbstractHmmChineseDecodeProcessor processor;

    public LanguagePackNotice(AbstractHmmChineseDecodeProcessor processor) {
        this.processor = processor;
    }

    @Override
    public final void run() {
        Toast.makeText(
            processor.mContext,
            R.string.toast_language_pack_not_downloaded,
            Toast.LENGTH_SHORT).show();
    }
}
