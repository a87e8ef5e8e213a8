package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import android.content.Context;

import java.util.List;

import unnamed.SuperpackSpec;

/**
 * Interface that every provider of a superpack setup strategy should implement.
 */
public interface ISuperpacksSetupStrategyProvider {
  /**
   * @return A list of superpacks that together constitute a superpacks setup strategy.
   */
  List<SuperpackSpec> getSetupStrategy(Context context);
}
