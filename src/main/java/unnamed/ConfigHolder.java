/*
 * Takes the spec built by ConfigBuilder for the context and locale, sets that locale's combination
 * rules on it and stores it in config.
 */
package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Builds an {@link OptimizerSpec} with the combination rules of the locale.
 */
@Deprecated
public final class ConfigHolder {

  public OptimizerSpec config;
  public final Context context;
  public final Locale locale;

  @Deprecated
  public ConfigHolder(Context context, Locale locale) {
    this.context = context;
    this.locale = locale;

    ConfigBuilder configBuilder = new ConfigBuilder(this.context, this.locale);
    OptimizerSpec builderConfig = configBuilder.spec;
    builderConfig.combinationRules = (new CombinationRules(this.context, this.locale)).rules;
    config = builderConfig;
  }
}
