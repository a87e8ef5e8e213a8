package unnamed;

import android.content.Context;

import com.google.common.base.Splitter;

/** Key codes of a template builder: names or numbers split by the splitter, or an int array resource. */
public final class IntArrayHolder extends AbstractHolder<int[]> {
    public IntArrayHolder(int[] defaultValue) {
        super(defaultValue);
    }

    @Override
    int[] parse(Context context, String text, Splitter splitter) {
        return ResourceAttrUtils.splitToInts(text, splitter);
    }

    @Override
    int[] resolve(Context context, int resId) {
        return context.getResources().getIntArray(resId);
    }
}
