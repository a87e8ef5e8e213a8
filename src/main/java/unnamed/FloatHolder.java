package unnamed;

import android.content.Context;
import android.util.TypedValue;

import com.google.common.base.Splitter;

/** A number value of a template builder, such as the span of a key. */
public final class FloatHolder extends AbstractHolder<Float> {
    public FloatHolder(float defaultValue) {
        super(defaultValue);
    }

    @Override
    Float parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        if (resId != 0) {
            return resolve(context, resId);
        }
        try {
            return Float.parseFloat(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A fraction resource gives its value as a fraction of 1; other resources their float. */
    @Override
    Float resolve(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        context.getResources().getValue(resId, typedValue, true);
        return typedValue.type == TypedValue.TYPE_FRACTION
                ? typedValue.getFraction(1, 1) : typedValue.getFloat();
    }
}
