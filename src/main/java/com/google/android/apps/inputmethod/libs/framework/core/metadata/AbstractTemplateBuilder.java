/*
 * Lets a builder bind XML attribute values to named template keys: an attribute written as "$key$"
 * or "$key=default$" registers its wrapper under that key. Later calls to readValueByKey or
 * readAttributeByKey push a value to every wrapper registered for the key. attributeWrappers is
 * the registry shared by registration and reading, and resetAllValues resets every registered
 * wrapper's value.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.common.base.Splitter;
import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Abstract class supports to de-reference attribute value from template. Sub-class builder can use
 * the method parseTemplateAttribute() to parse template value, readAttributeByKey() or
 * readValueByKey() to pass value back to builder.
 *
 */
public class AbstractTemplateBuilder {

    public interface AttributeWrapper {

        void readValueFromAttributeSet(Context context, AttributeSet attrs, int index,
                String attrValue, Splitter dataSplitter);

        void resetValue();

        void setDefaultValue(Context context, String value, Splitter dataSplitter);

        void readValueFromString(Context context, String value, Splitter dataSplitter);
    }

    /**
     * Maps each key to its wrappers in registration order; one key can feed several wrappers, and
     * nothing here removes keys.
     */
    public Map<String, List<AttributeWrapper>> attributeWrappers = new HashMap<>();

    protected final boolean readAttributeByKey(Context context, AttributeSet attrs,
            String attributeKey, int idx, Splitter dataSplitter) {
        List<AttributeWrapper> wrappers = attributeWrappers.get(attributeKey);
        // false means no wrapper was told anything.
        if (wrappers == null) {
            return false;
        }
        String attrValue = null;
        for (AttributeWrapper attributeWrapper : wrappers) {
            attributeWrapper.readValueFromAttributeSet(context, attrs, idx, attrValue, dataSplitter);
        }
        return true;
    }

    /**
     * Passes the value to every wrapper registered for the key. Returns false if no wrapper is
     * registered for it.
     */
    public final boolean readValueByKey(Context context, String key, String value,
            Splitter dataSplitter) {
        List<AttributeWrapper> wrappers = attributeWrappers.get(key);
        if (wrappers == null) {
            return false;
        }
        for (AttributeWrapper attributeWrapper : wrappers) {
            attributeWrapper.readValueFromString(context, value, dataSplitter);
        }
        return true;
    }

    public final void parseTemplateAttribute(Context context, AttributeSet attrs, int idx,
            AttributeWrapper wrapper, Splitter dataSplitter) throws XmlPullParserException {
        String attributeValue = attrs.getAttributeValue(idx);
        boolean isTemplate = false;
        // A value needs at least three chars, so "$$" is read as a plain value while "$a$" is a
        // template.
        if (attributeValue != null && attributeValue.length() > 2 && attributeValue.charAt(0) == '$'
                && attributeValue.charAt(attributeValue.length() - 1) == '$') {
            isTemplate = true;
        }
        if (!isTemplate) {
            // Plain values go straight to the wrapper, which is not registered under any key.
            wrapper.readValueFromAttributeSet(context, attrs, idx, attributeValue, dataSplitter);
            return;
        }
        // E.g. "$size=12$" gives ["size", "12"]; String.split drops a trailing empty part, so
        // "$size=$" gives just ["size"] and no default.
        String[] fields = attributeValue.substring(1, attributeValue.length() - 1).split("=");
        if (fields.length > 2) {
            // More than one '=', as in "$a=b=c$", is rejected.
            throw new XmlPullParserException("Template format is not correct.");
        }
        List<AttributeWrapper> wrappers = attributeWrappers.get(fields[0]);
        if (wrappers == null) {
            wrappers = new ArrayList<>();
            attributeWrappers.put(fields[0], wrappers);
        }
        // Registered before the default is applied; a later readValueByKey for the key sends this
        // wrapper a new value.
        wrappers.add(wrapper);
        if (fields.length == 2) {
            wrapper.setDefaultValue(context, fields[1], dataSplitter);
        }
        return;
    }

    public final void resetAllValues() {
        for (List<AttributeWrapper> typeWrappers : attributeWrappers.values()) {
            for (AttributeWrapper attributeWrapper : typeWrappers) {
                attributeWrapper.resetValue();
            }
        }
    }

}
