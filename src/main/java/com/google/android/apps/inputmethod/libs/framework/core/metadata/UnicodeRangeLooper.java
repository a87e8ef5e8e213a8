/*
 * Holds a code point range with a parameter and sorted skip codes, built from the "from", "to",
 * "param" and "skip" attributes of an XML element. fromAttributes returns null unless both range
 * bounds parse to positive values and param is non-empty.
 */
package com.google.android.apps.inputmethod.libs.framework.core.metadata;

import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Splitter;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParserException;

import com.google.common.primitives.Ints;
import unnamed.ResourceAttrUtils;
import unnamed.StateAttrs;

public final class UnicodeRangeLooper {

    public interface Handler {
        public void handle(String param, String string) throws XmlPullParserException;
    }

    /**
     * Guava's Splitter keeps empty parts, so "a,,b" yields "a", "" and "b".
     */
    public static final Splitter commaSplitter;

    static {
        // Splits on ',' and trims every part.
        CharMatcher separator = CharMatcher.is(',');
        Preconditions.checkNotNull(separator);
        Splitter splitter = Splitter.on(separator);
        CharMatcher trimmer = CharMatcher.whitespace();
        Preconditions.checkNotNull(trimmer);
        commaSplitter = splitter.trimResults(trimmer);
    }

    public final char[] buffer = new char[2];

    public final int from;
    /**
     * Sorted ascending, or the shared StateAttrs.EMPTY array when no skip code is usable.
     */
    public final int[] skipCodes;
    public final int to;

    public final String param;

    public static UnicodeRangeLooper fromAttributes(AttributeSet attrs, Splitter dataSplitter) {
        int from = ResourceAttrUtils.parseUPlusCodePoint(
                attrs.getAttributeValue(null, "from")
        );
        // A non-positive result rejects the whole element.
        if (from <= 0) {
            return null;
        }

        int to = ResourceAttrUtils.parseUPlusCodePoint(
                attrs.getAttributeValue(null, "to")
        );
        if (to <= 0) {
            return null;
        }

        String param = attrs.getAttributeValue(null, "param");
        // An empty or missing param also rejects the element.
        if (TextUtils.isEmpty(param)) {
            return null;
        }

        String skipValue = attrs.getAttributeValue(null, "skip");
        // A null splitter falls back to comma splitting.
        if (dataSplitter == null) {
            dataSplitter = commaSplitter;
        }
        int[] skipCodes = null;
        if (TextUtils.isEmpty(skipValue)) {
            skipCodes = StateAttrs.EMPTY;
        } else if (dataSplitter == null) {
            int skipCode = ResourceAttrUtils.parseUPlusCodePoint(skipValue);
            if (skipCode > 0) {
                skipCodes = new int[] { skipCode };
            } else {
                skipCodes = StateAttrs.EMPTY;
            }
        } else {
            ArrayList<Integer> innerSkipCodes = new ArrayList<Integer>();
            for (String code : dataSplitter.split((CharSequence) skipValue)) {
                // Parts that parse to zero or less are dropped, e.g. parts giving 65, 0 and 48
                // leave [65, 48].
                int skipCode = ResourceAttrUtils.parseUPlusCodePoint(code);
                if (skipCode > 0) {
                    innerSkipCodes.add(Integer.valueOf(skipCode));
                }
            }
            if (innerSkipCodes.isEmpty()) {
                skipCodes = StateAttrs.EMPTY;
            } else {
                // E.g. [65, 48] becomes int[]{65, 48} and is then sorted to {48, 65}.
                skipCodes = Ints.toArray(innerSkipCodes);
            }
        }
        if (skipCodes != null) {
            Arrays.sort(skipCodes);
        }

        return new UnicodeRangeLooper(from, to, skipCodes, param);
    }

    private UnicodeRangeLooper(int from, int to, int[] skipCodes, String param) {
        this.from = from;
        this.to = to;
        this.skipCodes = skipCodes;
        this.param = param;
    }

}
