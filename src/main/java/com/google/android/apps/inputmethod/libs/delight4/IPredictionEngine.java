package com.google.android.apps.inputmethod.libs.delight4;

import unnamed.DecodeRequest;
import unnamed.DecodeResponse;

/**
 * An engine that fetches predictions.
 */
public interface IPredictionEngine {

  /**
   * The mix type to merge output from different engines.
   */
  enum MixType {
    /*
     * 覆盖输出
     */
    OVERRIDE,
    /*
     * 当单词出现在词汇中时替换
     */
    REPLACE_IF_IN_VOCABULARY,
  }

  /**
   *
   * @return mix type.
   */
  MixType getMixType();

  /**
   * @return true if engine is active.
   */
  boolean isActive();

  /**
   * @return true if the engine needs the decoder response for the given input.
   */
  boolean needsDecoderResponse(DecodeRequest predictionInput);

  /**
   * @return true if word present in Engine.
   */
  boolean isInVocabulary(String word);

  /**
   * Fetches the predictions for the prediction requests held in the given input.
   */
  DecodeResponse fetchPredictions(
      DecodeRequest input, DecodeResponse decoderOutput);
}
