package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;

import com.google.android.inputmethod.pinyin.Decoder;

/**
 * Runs the decoder's time-costing cleanup in the background after the screen goes off.
 */
class DecoderCleanupTask implements Runnable {
  Context context;

  @Override
  public void run() {
    Decoder decoder = NativeDecoderManager.getDecoder(context);
    try {
      decoder.imDoTimeCostingOperation();
    } finally {
      NativeDecoderManager.releaseDecoder();
    }
  }
}
