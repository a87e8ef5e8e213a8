package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.AbstractTemplateBuilder;
import com.google.common.base.Splitter;

/**
 * A value of a template builder: read from an XML attribute, or from a template parameter given
 * as text; resetValue goes back to the default, which "$name=default$" may replace.
 */
abstract class AbstractHolder<T> implements AbstractTemplateBuilder.AttributeWrapper {
    public T defaultValue;
    public T value;

    AbstractHolder(T defaultValue) {
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /** The value of the text, or null when the text can't be read as one. */
    abstract T parse(Context context, String text, Splitter splitter);

    /** The value of a resource the attribute refers to. */
    abstract T resolve(Context context, int resId);

    @Override
    public void readValueFromAttributeSet(
            Context context, AttributeSet attrs, int index, String attrValue, Splitter splitter) {
        T read = null;
        int resId = attrValue == null ? attrs.getAttributeResourceValue(index, 0) : 0;
        if (resId != 0) {
            read = resolve(context, resId);
        } else {
            String text = attrValue != null ? attrValue : attrs.getAttributeValue(index);
            if (text != null) {
                read = parse(context, text, splitter);
            }
        }
        value = read != null ? read : defaultValue;
    }

    @Override
    public void readValueFromString(Context context, String text, Splitter splitter) {
        T read = text == null ? null : parse(context, text, splitter);
        value = read != null ? read : defaultValue;
    }

    @Override
    public void setDefaultValue(Context context, String text, Splitter splitter) {
        T read = text == null ? null : parse(context, text, splitter);
        if (read != null) {
            defaultValue = read;
            value = read;
        }
    }

    @Override
    public void resetValue() {
        value = defaultValue;
    }

    /** "@type/name" or "@package:type/name" as a resource id of the context's package, else 0. */
    static int resourceId(Context context, String text) {
        if (text.startsWith("@") && text.indexOf('/') > 0) {
            String name = text.substring(1);
            return context.getResources().getIdentifier(
                    name.contains(":") ? name : context.getPackageName() + ":" + name, null, null);
        }
        return 0;
    }
}
