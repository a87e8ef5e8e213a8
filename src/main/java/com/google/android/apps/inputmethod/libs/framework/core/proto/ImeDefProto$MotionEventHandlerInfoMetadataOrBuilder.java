package com.google.android.apps.inputmethod.libs.framework.core.proto;

import unnamed.dle;
import unnamed.dnh;

/**
 * hasReversePreference tells an unset flag from one set to false.
 */
public interface ImeDefProto$MotionEventHandlerInfoMetadataOrBuilder extends dnh {
    String getClassName();

    dle getClassNameBytes();

    String getPreferenceKey();

    dle getPreferenceKeyBytes();

    boolean getReversePreference();

    boolean hasClassName();

    boolean hasPreferenceKey();

    boolean hasReversePreference();
}
