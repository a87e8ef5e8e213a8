/*
 * Registers a subclass's HMM data scheme and setting schemes with an engine factory once primary
 * data is ready. onPrimaryDataInitialized first enrolls the scheme named by getDataSchemeName with
 * the factory's data manager. It then loads each setting key through the primary data provider and
 * enrolls the result with the setting manager as serialized bytes. Preference changes re-enroll
 * settings only when shouldReloadSetting approves the key, which the base implementation never
 * does.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.protobuf.nano.MessageNano;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.hmm.AbstractHmmEngineFactory;
import com.google.android.apps.inputmethod.libs.hmm.DataManager;
import com.google.android.apps.inputmethod.libs.hmm.HmmDataFacilitator;
import com.google.android.apps.inputmethod.libs.hmm.PrimaryDataProvider;
import com.google.android.apps.inputmethod.libs.hmm.SettingManager;

public abstract class HmmDataSchemeRegistrar implements SharedPreferences.OnSharedPreferenceChangeListener,
    HmmDataFacilitator.IHmmDataConsumer {
  public final AbstractHmmEngineFactory engineFactory;
  public final Preferences prefs;
  public final Context context;
  public boolean initialized = false;

  public HmmDataSchemeRegistrar(Context context, AbstractHmmEngineFactory engineFactory) {
    this.context = context;
    this.prefs = Preferences.getInstance(context);
    this.engineFactory = engineFactory;
  }

  @Override
  public void onPrimaryDataInitialized() {
    enrollDataScheme();
    enrollSettingSchemes();
  }

  public final PrimaryDataProvider getPrimaryDataProvider() {
    return HmmDataFacilitator.getInstance(context).getPrimaryDataProvider(this);
  }

  public void onSettingLoaded(String key, SettingScheme settingScheme) {
  }

  public final void enrollDataScheme() {
    DataManager dataManager = engineFactory.getDataManager();
    // A failure is only logged; setting schemes are still enrolled afterward.
    if (!getPrimaryDataProvider().enrollDataScheme(getDataSchemeName(), dataManager)) {
      Logger.warn("Enroll data scheme failed %s.", new Object[]{getDataSchemeName()});
    }
  }

  public final void enrollSettingSchemes() {
    SettingManager settingManager = engineFactory.getSettingManager();
    for (String settingKey : getSettingKeys()) {
      // Empty keys are skipped, as are keys that load no scheme. Each found scheme is enrolled
      // under its own key rather than the requested one.
      if (!settingKey.isEmpty()) {
        SettingScheme scheme = getPrimaryDataProvider().loadSettingScheme(settingKey);
        if (scheme == null) {
          // Missing scheme is skipped without enrolling.
        } else {
          // Subclasses see each scheme through onSettingLoaded before it is enrolled.
          onSettingLoaded(scheme.key, scheme);
          settingManager.enrollSettingScheme(scheme.key, "", MessageNano.toByteArray(scheme));
        }
      }
    }
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    if (shouldReloadSetting(key)) {
      enrollSettingSchemes();
    }
  }

  public boolean shouldReloadSetting(String key) {
    return false;
  }

  public abstract String getDataSchemeName();

  public abstract String[] getSettingKeys();
}
