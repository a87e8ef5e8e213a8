/*
 * Sets up Wear's qwerty pinyin decoder on the shared HMM pinyin processor. The engine, both user
 * dictionaries and the gesture models all come from the WearPinyinHmmEngineFactory singleton. Each
 * IME activation reads a mixed-input preference. The key-mapping override then uses that flag to
 * offer a digit alongside a letter key's single mapped candidate.
 */
package com.google.android.apps.inputmethod.wear.pinyin;

import android.content.Context;
import android.util.SparseArray;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;
import com.google.android.apps.inputmethod.libs.hmm.MutableDictionaryAccessorInterface;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.AbstractHmmPinyinDecodeProcessor;

import java.util.List;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.DictionaryType;
import unnamed.EngineEventLogger;
import unnamed.GestureInputHandler;
import unnamed.HmmPinyinGestureDecoder;
import unnamed.ModelNamePair;

/**
 * Pinyin qwerty decode processor for Wear.
 */
public class WearPinyinQwertyDecodeProcessor extends AbstractHmmPinyinDecodeProcessor {
  /** Digit key data offered for mixed input, keyed by the code of the pressed key. */
  public static final SparseArray<KeyData> keyDataByCode =
      new SparseArray<KeyData>(10);

  static {
    // Keys are appended in ascending code order, which lets SparseArray.append add each entry at
    // the end rather than search for its slot.
    keyDataByCode.append(33, new KeyData(10, KeyIntention.DECODE, "3"));
    keyDataByCode.append(37, new KeyData(15, KeyIntention.DECODE, "8"));
    keyDataByCode.append(43, new KeyData(16,  KeyIntention.DECODE, "9"));
    keyDataByCode.append(44, new KeyData(7,  KeyIntention.DECODE, "0"));
    keyDataByCode.append(45, new KeyData(8,  KeyIntention.DECODE, "1"));
    keyDataByCode.append(46, new KeyData(11,  KeyIntention.DECODE, "4"));
    keyDataByCode.append(48, new KeyData(12,  KeyIntention.DECODE, "5"));
    keyDataByCode.append(49, new KeyData(14,  KeyIntention.DECODE, "7"));
    keyDataByCode.append(51, new KeyData(9,  KeyIntention.DECODE, "2"));
    keyDataByCode.append(53, new KeyData(13,  KeyIntention.DECODE, "6"));
  }

  /**
   * Refreshed from preferences on every activation, defaulting to false, and read only by
   * mapKeyDataAndScore.
   */
  public boolean chineseDigitsMixedInput;

  @Override
  protected AbstractHmmEngineFactory getHmmEngineFactory() {
    return WearPinyinHmmEngineFactory.getInstance(mContext);
  }

  @Override
  protected void onImeActivate(EditorInfo attribute) {
    super.onImeActivate(attribute);

    // Runs after super.onImeActivate so the flag is set before any key is mapped in this session.
    chineseDigitsMixedInput = mPreferences.getBoolean(R.string.pref_key_chinese_digits_mixed_input, false);
  }

  @Override
  protected IHmmEngineWrapper createHmmEngineWrapper() {
    // The qwerty engine is wrapped in EngineEventLogger, and the pinyin and English user
    // dictionary files are both registered with it.
    IHmmEngineWrapper engineWrapper = new EngineEventLogger(WearPinyinHmmEngineFactory
        .getInstance(mContext).createQwertyEngine());
    engineWrapper.addUserDictionaryDataId(WearPinyinHmmEngineFactory.getInstance(mContext)
        .getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    engineWrapper.addUserDictionaryDataId(WearPinyinHmmEngineFactory.getInstance(mContext)
        .getEnglishHmmEngineFactory().getMutableDictionaryFileName(DictionaryType.USER_DICTIONARY));
    return engineWrapper;
  }

  @Override
  protected GestureInputHandler createPinyinGestureEventHandler(
      Context context, ISpecialEventHandler.Delegate delegate, Preferences preferences) {
    // One model name covers mixed English input and the other does not.
    return new HmmPinyinGestureDecoder(context, delegate, preferences,
        new ModelNamePair(
            "zh_pinyin_qwerty_with_english", 
            "zh_pinyin_qwerty_without_english"));
  }

  @Override
  protected boolean mapKeyDataAndScore(KeyData originalKeyData, float score,
      List<KeyData> outputKeyDataList, List<Float> outputKeyDataScoreList,
      boolean isClientStillDirty) {
    if (!super.mapKeyDataAndScore(originalKeyData, score, outputKeyDataList, outputKeyDataScoreList,
        isClientStillDirty)) {
      // When the base mapping fails, no digit candidate is added and the failure passes through.
      return false;
    }

    // A digit is added only when exactly one candidate was produced and the client is not still
    // dirty. For example, a key with code 44 mapped at score 2.0 gains the "0" key data at 1.5.
    // Codes missing from the table add nothing.
    if (chineseDigitsMixedInput && !isClientStillDirty
        && outputKeyDataList.size() == 1) {
      int code = originalKeyData.keyCode;
      KeyData keyDataToAdd = keyDataByCode.get(code);
      if (keyDataToAdd != null) {
        outputKeyDataList.add(keyDataToAdd);
        outputKeyDataScoreList.add(score - 0.5f);
      }
    }

    return true;
  }

  @Override
  protected MutableDictionaryAccessorInterface createUserDictionary(Context context) {
    // Uses the passed context rather than mContext to reach the factory singleton.
    return WearPinyinHmmEngineFactory.getInstance(context)
        .createUserDictionaryAccessorForIme();
  }

  @Override
  protected MutableDictionaryAccessorInterface createEnglishUserDictionary(Context context) {
    // The English user dictionary comes from the same factory as the pinyin one.
    return WearPinyinHmmEngineFactory.getInstance(context).createEnglishUserDictionary();
  }
}
