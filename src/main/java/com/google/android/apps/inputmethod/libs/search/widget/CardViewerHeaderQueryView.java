/*
 * Soft key view that reads a query layout resource id from its XML attributes and logs it while it
 * is built; it can only be built with attributes.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;

import unnamed.ActionDefBuilder;
import unnamed.Logger;

/**
 * SoftKeyView whose query layout is given by the {@code query_layout} attribute.
 */
public class CardViewerHeaderQueryView extends SoftKeyView {
    private static final String TAG = "CardViewerHdrQueryView";

    /**
     * Resource id of the query layout, or 0 when the attribute is missing.
     */
    public final int queryLayoutId;

    public CardViewerHeaderQueryView(Context context) {
        super(context);
        new ActionDefBuilder();
        new SoftKeyDef.SoftKeyDefBuilder();
        // Always throws, since without attributes there is no query_layout to read.
        throw new IllegalArgumentException("CardViewerHeaderQueryView needs attributes.");
    }

    public CardViewerHeaderQueryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardViewerHeaderQueryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ActionDefBuilder();
        new SoftKeyDef.SoftKeyDefBuilder();

        if (attrs == null) {
            throw new IllegalArgumentException("CardViewerHeaderQueryView needs attributes.");
        }
        // Read with a null namespace, so the attribute must be unprefixed; an absent attribute
        // yields 0.
        queryLayoutId = attrs.getAttributeResourceValue(null, "query_layout", 0);
        Logger.logFormatted(TAG, "Query Layout ID = %d", new Object[]{queryLayoutId});
    }
}
