package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xmlpull.v1.XmlPullParser;

/**
 * A LayoutInflater that hands inflation to the inflater it wraps; subclasses add to it.
 */
public abstract class LayoutInflaterWrapper extends LayoutInflater {
    public final LayoutInflater inflater;

    protected LayoutInflaterWrapper(LayoutInflater inflater) {
        super(inflater, inflater.getContext());
        this.inflater = inflater;
    }

    @Override
    public View inflate(int resource, ViewGroup root) {
        return inflater.inflate(resource, root);
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root) {
        return inflater.inflate(parser, root);
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(parser, root, attachToRoot);
    }
}
