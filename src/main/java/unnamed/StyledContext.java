package unnamed;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.theme.core.StyleProperty;
import com.google.android.apps.inputmethod.libs.theme.core.StylePropertyFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * A parsed style sheet and the property factories: gives the style properties of a set of style
 * classes and applies them to views. A view's classes are its type's simple name, the name of its
 * id and the words of a string tag.
 */
public final class StyledContext {
    public final SelectorIndex selectorIndex;
    public final List<StylePropertyFactory> factories;
    public final Map<String, List<StyleProperty>> cache = new HashMap<>();

    public StyledContext(SelectorIndex selectorIndex, List<StylePropertyFactory> factories) {
        this.selectorIndex = selectorIndex;
        this.factories = factories;
    }

    /** The properties of a view that carries just the given class. */
    public List<StyleProperty> getProperties(String tagName) {
        return getProperties(Collections.singleton(tagName));
    }

    /** Styles the view and every view below it. */
    public void apply(View view) {
        List<String> classes = new ArrayList<>();
        // The view's type is a class too, so a sheet can style every key (SoftKeyView) at once.
        classes.add(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                classes.add(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // An id made at run time has no name.
            }
        }
        if (view.getTag() instanceof String) {
            for (String word : ((String) view.getTag()).trim().split("\\s+")) {
                if (!word.isEmpty()) {
                    classes.add(word);
                }
            }
        }
        for (StyleProperty property : getProperties(classes)) {
            property.apply(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i));
            }
        }
    }

    private synchronized List<StyleProperty> getProperties(java.util.Collection<String> classes) {
        TreeSet<String> sorted = new TreeSet<>(classes);
        String cacheKey = sorted.toString();
        List<StyleProperty> properties = cache.get(cacheKey);
        if (properties != null) {
            return properties;
        }
        // Each key gets the values of the selectors whose classes the view all has; the index
        // keeps the most specific first.
        SparseArray<ValueHolder<RuleProperties>> rules = new SparseArray<>();
        for (int i = 0; i < selectorIndex.entriesByState.size(); i++) {
            List<StateEntry<RuleProperties>> entries = new ArrayList<>();
            for (SelectorEntry entry : selectorIndex.entriesByState.valueAt(i)) {
                if (sorted.containsAll(entry.selector.classes)) {
                    entries.add(new StateEntry<>(entry.style, entry.selector.stateMasks));
                }
            }
            if (!entries.isEmpty()) {
                rules.put(selectorIndex.entriesByState.keyAt(i), new ValueHolder<>(entries));
            }
        }
        properties = new ArrayList<>();
        if (rules.size() > 0) {
            for (StylePropertyFactory factory : factories) {
                StyleProperty property = factory.create(rules);
                if (property != null) {
                    properties.add(property);
                }
            }
        }
        cache.put(cacheKey, properties);
        return properties;
    }
}
