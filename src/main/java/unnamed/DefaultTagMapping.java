package unnamed;

import android.content.res.Resources;

import com.google.android.apps.inputmethod.libs.theme.core.ResourceIdToTagMapping;

/**
 * Tags a resource by its name: a color whose name holds "background" is a background color tag,
 * any other color a color tag, a drawable an image tag.
 */
public final class DefaultTagMapping implements ResourceIdToTagMapping {
    public final Resources resources;

    public DefaultTagMapping(Resources resources) {
        this.resources = resources;
    }

    private String nameOf(int resourceId, String type) {
        try {
            return type.equals(resources.getResourceTypeName(resourceId))
                ? resources.getResourceEntryName(resourceId) : null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public String getColorTag(int resourceId) {
        String name = nameOf(resourceId, "color");
        return name != null && !name.contains("background") ? name : null;
    }

    @Override
    public String getBackgroundColorTag(int resourceId) {
        String name = nameOf(resourceId, "color");
        return name != null && name.contains("background") ? name : null;
    }

    @Override
    public String getImageTag(int resourceId) {
        return nameOf(resourceId, "drawable");
    }
}
