/*
 * Builds the pinyin HMM gesture decoder on top of GestureInputHandler. onActivate stores the
 * Chinese-English mixed input preference before delegating to the superclass, and createDecoder
 * chooses the mixed or pure model name from that stored flag. createDecoder initializes the shared
 * data scheme registrar once, re-enrolls its data and setting schemes when the data facilitator
 * check passes, then asks native code for a decoder.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.ime.ISpecialEventHandler;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.hmmgesture.HmmGestureDecoder;
import com.google.android.apps.inputmethod.wear.pinyin.R;

/** Pinyin implementation for gesture decoder. */
public final class HmmPinyinGestureDecoder extends GestureInputHandler {
  public ModelNamePair modelNames;
  public boolean chineseEnglishMixedInput;

  public HmmPinyinGestureDecoder(Context context, ISpecialEventHandler.Delegate delegate,
      PreferenceHelper preferences, ModelNamePair modelNames) {
    super(context, delegate, preferences);
    this.modelNames = modelNames;
  }

  @Override
  protected HmmGestureDecoder createDecoder() {
    // The registrar is obtained per context, so its initialized flag guards a one-time setup
    // shared with other users of the same registrar.
    HmmDataSchemeRegistrar registrar = PinyinDataSchemeRegistrars.getInstance(context);
    String modelName =
        chineseEnglishMixedInput ? modelNames.mixedModelName : modelNames.pureModelName;
    // Initializes the registrar only once.
    if (!registrar.initialized) {
      registrar.initializer.initialize(registrar);
      registrar.initialized = true;
    }

    // When the facilitator check passes, the previous data scheme is withdrawn from the primary
    // provider, if one exists, before the data and setting schemes are enrolled again.
    if (HmmDataFacilitator.a(registrar.context).a(registrar)) {
      if (registrar.getPrimaryDataProvider() != null) {
        registrar.getPrimaryDataProvider().withDrawDataScheme(
            registrar.getDataSchemeName(), registrar.engineFactory.getDataManager());
      }
      registrar.enrollDataScheme();
      registrar.enrollSettingSchemes();
    }

    // The native call receives the setting and data managers' native pointers plus the chosen
    // model name; a zero pointer yields null rather than a wrapping decoder.
    long nativePtr = HmmGestureDecoder.a(
        registrar.engineFactory.getSettingManager().getNativePtr(),
        registrar.engineFactory.getDataManager().getNativePtr(),
        modelName, "");
    return nativePtr != 0 ? new HmmGestureDecoder(nativePtr) : null;
  }

  @Override
  public void onActivate() {
    // A missing preference reads as false, which makes createDecoder pick the pure model name.
    chineseEnglishMixedInput =
        prefs.getBoolean(R.string.pref_key_chinese_english_mixed_input, false);
    super.onActivate();
  }
}
