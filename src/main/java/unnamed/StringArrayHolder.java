package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** Texts of a template builder: split by the splitter, or a string array resource; "U+XXXX" is decoded. */
public final class StringArrayHolder extends AbstractHolder<String[]> {
    public StringArrayHolder(String[] defaultValue) {
        super(defaultValue);
    }

    @Override
    String[] parse(Context context, String text, Splitter splitter) {
        int resId = resourceId(context, text);
        if (resId != 0) {
            return resolve(context, resId);
        }
        String[] strings = ResourceAttrUtils.splitToStrings(text, splitter);
        ResourceAttrUtils.decodeUPlusStrings(strings);
        return strings;
    }

    @Override
    String[] resolve(Context context, int resId) {
        if ("array".equals(context.getResources().getResourceTypeName(resId))) {
            return context.getResources().getStringArray(resId);
        }
        return parse(context, context.getResources().getString(resId), null);
    }
}
