package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.InputBundleXmlLoader;
import unnamed.LanguageTag;
import unnamed.SoftKeyProperties;

/**
 * Holds the input bundles of one input method entry (its ime and the additional imes) and the one
 * that is current.
 */
public final class InputBundleManager {

  /** The policy the manager follows for languages and switches. */
  public interface Delegate {
    LanguageTag getDefaultLanguageForEditorInfo(EditorInfo editorInfo);

    boolean shouldSwitchToDashboard(int activators);

    void didSwitchToInputBundle(int oldBundleId, InputBundle oldBundle, InputBundle newBundle);

    boolean isLanguageEnabled(LanguageTag language);
  }

  public final Context context;
  public final InputBundleDelegate bundleDelegate;
  public final Delegate delegate;
  /** Builds bundles from ime XML nodes. */
  public final InputBundleXmlLoader xmlLoader;
  public final List<InputBundle> bundles = new ArrayList<>();
  public InputBundle currentBundle;

  public InputBundleManager(Context context, InputBundleDelegate bundleDelegate, Delegate delegate) {
    this.context = context;
    this.bundleDelegate = bundleDelegate;
    this.delegate = delegate;
    this.xmlLoader = new InputBundleXmlLoader(context, bundleDelegate);
  }

  /**
   * Makes a bundle of the entry's ime, then one of each additional ime whose language is enabled.
   */
  public void loadBundles(IInputMethodEntry entry) {
    addBundle(entry.getImeDef());
    List<SoftKeyProperties> additionalImeDefs = entry.getAdditionalImeDefs();
    if (additionalImeDefs != null) {
      for (SoftKeyProperties imeDef : additionalImeDefs) {
        if (imeDef != null && delegate.isLanguageEnabled(imeDef.keyCodeSpec)) {
          addBundle(imeDef);
        }
      }
    }
  }

  private void addBundle(SoftKeyProperties imeDef) {
    if (imeDef != null) {
      bundles.add(new InputBundle(context, bundleDelegate, imeDef));
    }
  }

  /** Closes every bundle; the manager holds none afterwards. */
  public void release() {
    for (InputBundle bundle : bundles) {
      bundle.close();
    }
    bundles.clear();
    currentBundle = null;
  }
}
