/*
 * Runs Chinese handwriting recognition that can serve traditional or simplified Chinese depending
 * on a user preference. initialize and each onActivate read the preference, and setUpConfig reruns
 * only when its value changes. The engine path follows the flag, with zh_TW for traditional and
 * zh_CN otherwise. For traditional, predictions convert the input to simplified, use the base
 * prediction and convert the candidates back.
 */
package com.google.android.apps.inputmethod.pinyin.ime.handwriting;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.chinese.ime.handwriting.AbstractChineseHandwritingIme;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import unnamed.EngineEventLogger;
import com.google.android.apps.inputmethod.libs.hmm.IHmmEngineWrapper;

import java.util.List;

import unnamed.ChineseConverter;
import unnamed.SoftKeyProperties;
import unnamed.PinyinEngineProvider;

public class ChineseHandwritingIme extends AbstractChineseHandwritingIme {
  private ChineseConverter converter;

  private boolean traditionalChinese;

  public synchronized void initialize(Context context, SoftKeyProperties initializer,
      IImeDelegate delegate) {
    super.initialize(context, initializer, delegate);
    traditionalChinese = isTraditionalPreferred();
    setUpConfig();
  }

  @Override
  public void onActivate(EditorInfo attribute) {
    super.onActivate(attribute);
    boolean newValue = isTraditionalPreferred();
    // Reconfiguring only on change avoids rerunning setUpConfig on every activation.
    if (newValue != traditionalChinese) {
      traditionalChinese = newValue;
      setUpConfig();
    }
    // The converter is fetched once and kept even if the preference is later turned off.
    if (traditionalChinese && converter == null) {
      converter = ChineseConverter.getInstance(context);
    }
  }

  private boolean isTraditionalPreferred() {
    return preferences.getBoolean(R.string.pref_enable_traditional_hw);
  }

  @Override
  protected IHmmEngineWrapper createHmmEngine() {
    // The shared pinyin engine is wrapped in an event logger before use.
    return new EngineEventLogger(PinyinEngineProvider.getInstance(context).getEngine());
  }

  @Override
  protected long getRecognizerFlags() {
    return PinyinEngineProvider.getInstance(context).getEngineHandle();
  }

  @Override
  protected String getEngineDataPath() {
    return traditionalChinese ? "zh_TW" : "zh_CN";
  }

  @Override
  protected String getLanguageCode() {
    return "android_pinyin_ime";
  }

  @Override
  public List getPredictions(CharSequence text) {
    CharSequence textToProcess = text;
    // Needs onActivate to have run with traditional set, since that is where the converter is
    // obtained.
    if (traditionalChinese) {
      textToProcess = converter.toSimplified(textToProcess.toString());
    }
    List predictions = super.getPredictions(textToProcess);
    if (traditionalChinese) {
      // The result of this call is not used and the same list object is returned.
      converter.convertCandidates(predictions);
    }
    return predictions;
  }
}
