package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** A text value of a template builder; null until set, and an empty text counts as unset. */
public final class StringHolder extends AbstractHolder<String> {
    public StringHolder() {
        super(null);
    }

    @Override
    String parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        return resId != 0 ? context.getString(resId) : (text.isEmpty() ? null : text);
    }

    @Override
    String resolve(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
