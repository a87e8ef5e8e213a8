package com.google.android.apps.inputmethod.ime.legacy;

import android.content.Context;

import java.util.List;

/**
 * Decoder contract used by the IME; AbstractDecoder provides no-op or throwing defaults.
 */
public interface IDecoder {

  /**
   * Tests whether the input string is accespted to the decoder.
   * If not, the input will not be passed to decoder.
   * 
   * @param input Input string.
   * @return True if the input string could be accpted by this decoder.
   */
  boolean accept(String input);

  /**
   * Clears all the temporary data in decoder.
   */
  void reset();

  /**
   * Called when user ends composition to ensure that all resources are released.
   */
  void close();

  /**
   * Returns the syllable candidate list based on the composition written
   * by the user (in {@code composition}).
   * 
   * @param composition A composition written by the user, e.g., "nihao".
   * @return The decoding response
   * @see #search(String, List) search(String, List<Integer>)
   */
  DecodingResponse search(String composition);

  /**
   * Returns the syllable candidate list based on the composition written
   * by the user (in {@code composition}) and corresponding meta-key
   * states (in {@code metaKeyStates}).
   * 
   * @param composition A composition written by the user, e.g., "n'ihao";
   * @param metaKeyStates A list of meta-key states for each keyword in
   *     {@code composition}, e.g., "shift" states for keyword 'n'.
   * @return The decoding response
   */
  DecodingResponse search(String composition, List<Integer> metaKeyStates);

  /**
   * Returns result of chosen composition.
   * 
   * @param index The index of chosen composition.
   * @return The decoding response
   */
  DecodingResponse chooseSyllable(int index);

  /**
   * Returns result of chosen word candidate list.
   * 
   * @param index The index of chosen word candidate.
   * @return The decoding response
   */
  DecodingResponse chooseWord(int index);

  /**
   * If predict is supported, returns word candidates. Otherwise throws an UnsupportedOperationException.
   * @param input The text before the cursor.
   */
  DecodingResponse predict(String input);

  /**
   * If choose prediction is supported, returns word candidates.
   * Otherwise throws an UnsupportedOperationException.
   * @param index The index of chosen word candidate.
   */
  DecodingResponse choosePrediction(int index);

  /**
   * If cancel is supported, cancels the prediction and returns the original word candidate.
   * Otherwise throws an UnsupportedOperationException.
   * @return The decoding response.
   */
  DecodingResponse cancel();

  /**
   * Removes the node in word length wordIndex and do search again
   * 
   * @param wordIndex Which node to be removed
   */
  DecodingResponse delSearch(int wordIndex);

  /**
   * Initializes decoder with the context.
   * 
   * @param context Context to be used in decoder.
   */
  void initialize(Context context);

  /**
   * Called when decoder is activated in IMF.
   */
  void onActivate();

  /**
   * Called when decoder is deactivated in IMF.
   */
  void onDeactivate();
}
