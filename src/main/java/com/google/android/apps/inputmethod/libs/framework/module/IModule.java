/*
 * Base contract for modules: created with two contexts and a module definition, destroyed later,
 * and dumpable.
 */
package com.google.android.apps.inputmethod.libs.framework.module;

import android.content.Context;

import unnamed.Dumpable;
import unnamed.ModuleDef;

public abstract interface IModule extends Dumpable
{
  public abstract void onCreate(Context context, Context applicationContext, ModuleDef moduleDef);

  public abstract void onDestroy();
}
