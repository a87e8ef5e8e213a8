package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** A true/false value of a template builder; any other text counts as unset. */
public final class BooleanHolder extends AbstractHolder<Boolean> {
    public BooleanHolder(boolean defaultValue) {
        super(defaultValue);
    }

    @Override
    Boolean parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        if (resId != 0) {
            return resolve(context, resId);
        }
        String trimmed = text.trim();
        if ("true".equalsIgnoreCase(trimmed)) {
            return Boolean.TRUE;
        }
        return "false".equalsIgnoreCase(trimmed) ? Boolean.FALSE : null;
    }

    @Override
    Boolean resolve(Context context, int resId) {
        return context.getResources().getBoolean(resId);
    }
}
