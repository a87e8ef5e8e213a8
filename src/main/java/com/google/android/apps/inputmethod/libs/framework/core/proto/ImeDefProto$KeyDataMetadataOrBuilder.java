package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.CompositionAction;
import unnamed.dle;
import unnamed.dnh;

/**
 * Check hasKeyCode before relying on getKeyCode; the same holds for data and intention.
 */
public interface ImeDefProto$KeyDataMetadataOrBuilder extends dnh {
    String getData();

    dle getDataBytes();

    CompositionAction getIntention();

    String getKeyCode();

    dle getKeyCodeBytes();

    boolean hasData();

    boolean hasIntention();

    boolean hasKeyCode();
}
