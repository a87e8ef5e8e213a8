package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** An integer value of a template builder, e.g. a delay in milliseconds. */
public final class IntHolder extends AbstractHolder<Integer> {
    public IntHolder(int defaultValue) {
        super(defaultValue);
    }

    @Override
    Integer parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        if (resId != 0) {
            return resolve(context, resId);
        }
        try {
            return Integer.decode(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    Integer resolve(Context context, int resId) {
        return context.getResources().getInteger(resId);
    }
}
