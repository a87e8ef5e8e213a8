/*
 * Contract for a key decoder. Each search, delete or choose call returns the new DecodeResult
 * composition state, reset and cancel drop it, and initialize and close bound the decoder's
 * lifetime.
 */
package com.google.android.apps.inputmethod.libs.framework.ime.legacy;

import android.content.Context;

import java.util.List;

import unnamed.DecodeResult;

public interface IDecoder {
    void initialize(Context context);

    DecodeResult choosePrediction(int i);

    DecodeResult chooseSyllable(int i);

    DecodeResult chooseWord(int i);

    void close();

    DecodeResult delSearch(int i);

    DecodeResult cancel();

    DecodeResult predict(String str);

    void reset();

    DecodeResult search(String str);

    DecodeResult search(String str, List list);

    boolean accept(String str);

    void onActivate();

    void onDeactivate();
}
