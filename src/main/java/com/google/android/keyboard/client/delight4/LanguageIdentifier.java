/*
 * Identifies a language on device by passing serialized requests to native code.
 * loadLanguageIdentifier() finds the bundled "langid" raw resource and sends the package path and
 * the resource's byte offset to the native loader. identifyLanguage() serializes a locale string,
 * hands it to native code and parses the returned bytes into a LanguageResult.
 */
package com.google.android.keyboard.client.delight4;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.util.Locale;

import unnamed.LanguageResult;
import unnamed.LocaleRequest;
import unnamed.Logger;
import unnamed.NamedValue2;
import unnamed.ResourceAttrUtils;

/**
 * Determines the language of a given locale using an on-device model.
 */
public class LanguageIdentifier {

    public static final String TAG = "LanguageIdentifier";

    static {
        // Runs once when the class initializes, so both native methods are bound before any
        // instance can call them.
        JniUtil.loadLibrary();
    }

    public final Context mContext;

    public final ResourceAttrUtils mProtoUtils;

    public LanguageIdentifier(Context context) {
        this(context, new ResourceAttrUtils());
    }

    public LanguageIdentifier(Context context, ResourceAttrUtils protoUtils) {
        mContext = context;
        mProtoUtils = protoUtils;
    }

    /**
     * Loads the language identifier model from the raw resource "langid" of
     * this package. Failures are logged and not rethrown.
     */
    public void loadLanguageIdentifier() {
        try {
            String resourceName = "langid";
            int resourceId = mContext.getResources().getIdentifier(resourceName, "raw",
                    mContext.getPackageName());
            // getIdentifier returns 0 for a missing name, which makes openRawResourceFd throw;
            // that exception, like any other here, is only logged by the catch below.
            AssetFileDescriptor descriptor = mContext.getResources().openRawResourceFd(resourceId);

            NamedValue2 modelSource = new NamedValue2();
            modelSource.label = mContext.getPackageResourcePath();
            // Only the start offset is kept, so the native side finds the model by the package
            // path plus this offset rather than through an open file.
            modelSource.timestamp = descriptor.getStartOffset();
            // The descriptor can be closed before the native call because only the path and offset
            // travel on.
            descriptor.close();
            readLanguageIdentifierNative(
                    ResourceAttrUtils.serializeProto(modelSource, modelSource));
        } catch (Exception e) {
            Logger.logException(TAG, e, "Failed to load langid");
        }
    }

    /**
     * Returns the language identified for the given {@code locale}.
     */
    public LanguageResult identifyLanguage(Locale locale) {
        LocaleRequest request = new LocaleRequest();
        request.a = locale.toString();

        LanguageResult emptyResult = new LanguageResult();
        LanguageResult result = ResourceAttrUtils
                .parseProto(
                        emptyResult,
                        identifyLanguageNative(
                                ResourceAttrUtils.serializeProto(request, request)));
        // When parsing yields null, the method falls back to emptyResult after clearing it, so
        // callers get an empty result instead of null.
        if (result == null) {
            result = emptyResult.clear();
        }
        return result;
    }

    private static native void readLanguageIdentifierNative(byte[] buffer);

    private static native byte[] identifyLanguageNative(byte[] buffer);
}
