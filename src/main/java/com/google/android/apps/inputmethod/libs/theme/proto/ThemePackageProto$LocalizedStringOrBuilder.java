package com.google.android.apps.inputmethod.libs.theme.proto;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * A theme name in one locale. Use hasValue and hasLocale to tell an unset field from an empty one.
 */
public interface ThemePackageProto$LocalizedStringOrBuilder extends MessageLiteOrBuilder {
    String getValue();

    ByteString getValueBytes();

    String getLocale();

    ByteString getLocaleBytes();

    boolean hasValue();

    boolean hasLocale();
}
