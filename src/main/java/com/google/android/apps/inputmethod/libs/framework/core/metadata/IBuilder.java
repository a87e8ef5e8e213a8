/*
 * Builder contract: fill state from an arbitrary object or from a SimpleXmlParser, then build a T;
 * the parse methods and reset return a builder for chaining.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public interface IBuilder<T> {
    IBuilder<T> parseFrom(Context context, Object o);

    IBuilder<T> parse(SimpleXmlParser simpleXmlParser)
            throws IOException, XmlPullParserException;

    T build();

    IBuilder<T> reset();
}
