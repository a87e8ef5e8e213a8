/*
 * Builds a module and reports the module class it builds.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

public abstract interface IModuleFactory<T extends IModule>
{
  public abstract T build();

  public abstract Class<T> getModuleClass();
}
