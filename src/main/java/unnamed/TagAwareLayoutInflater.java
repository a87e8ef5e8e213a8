/*
 * Wraps a base LayoutInflater so that each view it inflates is handed to the current style sheet,
 * and so that drawables and color state lists requested by id can be replaced by style properties.
 * Resource ids are turned into tag names through a ResourceIdToTagMapping. The style sheet's
 * properties for that tag are tried in order until one yields a value; otherwise the ordinary
 * resource is loaded. The styleSheet field is set from outside and is carried over by
 * cloneInContext, so clones style views the same way.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.ResourceInflater;
import com.google.android.apps.inputmethod.libs.theme.core.ResourceIdToTagMapping;
import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;

import org.xmlpull.v1.XmlPullParser;

/**
 * Wraps a LayoutInflater, but allows for per-view styling via resource
 * identifiers.
 */
public final class TagAwareLayoutInflater extends LayoutInflaterWrapper implements ResourceInflater {
    public final ResourceIdToTagMapping tagMapping;
    public StyledContext styleSheet;

    /**
     * Builds its tag mapping from the base inflater's context resources; the private constructor
     * lets clones share an existing mapping instead of building a new one.
     */
    public TagAwareLayoutInflater(LayoutInflater baseInflater) {
        this(baseInflater, new DefaultTagMapping(baseInflater.getContext().getResources()));
    }

    private TagAwareLayoutInflater(
            LayoutInflater baseInflater, ResourceIdToTagMapping tagMapping) {
        super(baseInflater);
        this.tagMapping = tagMapping;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        TagAwareLayoutInflater cloned = new TagAwareLayoutInflater(
                inflater.cloneInContext(newContext), tagMapping);
        // Only the sheet reference is copied, so later assigning styleSheet on either inflater
        // does not change the other.
        cloned.styleSheet = styleSheet;
        return cloned;
    }

    @Override
    public View inflate(int resource, ViewGroup root) {
        return inflate(resource, root, root != null);
    }

    @Override
    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        if ((root == null) || !attachToRoot) {
            View view = super.inflate(resource, root, attachToRoot);
            applyStyles(view);
            return view;
        }
        // When attaching, inflate returns root itself, so the newly added children are found by
        // index; e.g. with 3 children before and 5 after, children 3 and 4 are styled.
        int prevCount = root.getChildCount();
        View view = super.inflate(resource, root, true);
        for (int i = prevCount; i < root.getChildCount(); ++i) {
            applyStyles(root.getChildAt(i));
        }
        return view;
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root) {
        return inflate(parser, root, root != null);
    }

    @Override
    public View inflate(XmlPullParser parser, ViewGroup root, boolean attachToRoot) {
        if ((root == null) || !attachToRoot) {
            View view = super.inflate(parser, root, attachToRoot);
            applyStyles(view);
            return view;
        }
        int prevCount = root.getChildCount();
        View view = super.inflate(parser, root, true);
        for (int i = prevCount; i < root.getChildCount(); ++i) {
            applyStyles(root.getChildAt(i));
        }
        return view;
    }

    /**
     * Without a style sheet, inflated views are returned unchanged.
     */
    private void applyStyles(View view) {
        if (styleSheet != null) {
            styleSheet.apply(view);
        }
    }

    @Override
    public Drawable inflateDrawable(int id) {
        Drawable value = null;
        if (styleSheet != null) {
            String tagName = tagMapping.getImageTag(id);
            if (tagName != null) {
                for (StyleProperty prop : styleSheet.getProperties(tagName)) {
                    value = prop.createDrawableResource(getContext());
                    if (value != null) {
                        break;
                    }
                }
            }
        }
        // Falls back to the plain resource when there is no sheet, no image tag for the id, or no
        // property produced a drawable.
        if (value == null) {
            value = getContext().getResources().getDrawable(id);
        }
        return value;
    }

    @Override
    public ColorStateList inflateColorStateList(int id) {
        ColorStateList value = null;
        if (styleSheet != null) {
            String tagName = tagMapping.getColorTag(id);
            if (tagName != null) {
                for (StyleProperty prop : styleSheet.getProperties(tagName)) {
                    value = prop.createColorStateListResource();
                    if (value != null) {
                        break;
                    }
                }
            } else {
                // Only ids without a color tag try the background color tag; an id with a color
                // tag never reaches this branch, even if its properties give nothing.
                tagName = tagMapping.getBackgroundColorTag(id);
                if (tagName != null) {
                    for (StyleProperty prop : styleSheet.getProperties(tagName)) {
                        value = prop.createBackgroundColorStateListResource();
                        if (value != null) {
                            break;
                        }
                    }
                }
            }
        }
        if (value == null) {
            value = getContext().getResources().getColorStateList(id);
        }
        return value;
    }
}
