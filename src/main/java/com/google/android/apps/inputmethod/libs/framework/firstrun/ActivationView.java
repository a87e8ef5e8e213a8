/*
 * Runs a three-step setup screen: activate the keyboard, choose a subtype, then show the chosen
 * languages. Each button is enabled and marked from SetupState. updateButtons runs after inflation
 * and whenever the window regains focus, so changes made elsewhere show up on return. It also
 * reports overall completion to a hosting FirstRunActivity. Buttons and hints are looked up as
 * optional; a missing languages button counts as a finished step. Subtype ids in the summary are
 * shown with labels from a lazily built table of id and label pairs.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.preference.SubtypeSettingsActivity;

import java.util.List;
import java.util.Map;

import unnamed.ActivateClickListener;
import unnamed.LanguagesClickListener;
import com.google.common.collect.Maps;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.ResArrays;
import unnamed.ResIds;
import unnamed.ResStrings;
import unnamed.SetupState;
import unnamed.SubtypeClickListener;
import unnamed.SubtypeUtil;

/**
 * View with buttons for activating a Keyboard.
 */
public class ActivationView extends LinearLayout {
  public SetupState setupState;

  private Button activateButton;
  private TextView activateHint;
  private Button subtypeButton;
  private TextView subtypeHint;
  private Button languagesButton;
  private TextView languagesText;
  /** A map of subtype Id, subtype string. */
  private Map subtypeLabels = null;

  public ActivationView(Context context) {
    super(context);
    setupState = new SetupState(context);
  }

  public ActivationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupState = new SetupState(context);
  }

  public ActivationView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setupState = new SetupState(context);
  }

  @Override
  protected void onFinishInflate() {
    activateButton = (Button) findViewById(ResIds.activateButton);
    if (activateButton != null) {
      activateButton.setOnClickListener(new ActivateClickListener(this));
    }
    activateHint = (TextView) findViewById(ResIds.activateHint);
    subtypeButton = (Button) findViewById(ResIds.subtypeButton);
    if (subtypeButton != null) {
      subtypeButton.setOnClickListener(new SubtypeClickListener(this));
    }
    subtypeHint = (TextView) findViewById(ResIds.subtypeHint);
    languagesButton = (Button) findViewById(ResIds.languagesButton);
    if (languagesButton != null) {
      languagesButton.setOnClickListener(new LanguagesClickListener(this));
    }
    languagesText = (TextView) findViewById(ResIds.languagesText);
    // Runs only after every view is looked up, since updateButtons reads all of them.
    this.updateButtons();
  }

  public void openSubtypeSettings() {
    Intent startPrefsIntent = new Intent(this.getContext(),
        SubtypeSettingsActivity.class);
    startPrefsIntent.addCategory(Intent.CATEGORY_DEFAULT);
    getContext().startActivity(startPrefsIntent);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    if (hasFocus) {
      updateButtons();
    }
  }

  public final void updateButtons() {
    boolean activated = setupState.isActivated();
    if (activateButton != null) {
      // The activate button is usable and highlighted only while the keyboard is not yet
      // activated, marking it as the pending step.
      activateButton.setEnabled(!activated);
      activateButton.setActivated(!activated);
      if (activateHint != null) {
        activateHint.setEnabled(activated);
        activateHint.setActivated(!activated);
      }
    }
    boolean subtypeSelected = setupState.isSubtypeSelected();
    if (subtypeButton != null) {
      // The subtype step can be used only after activation and before a subtype is chosen; it
      // stays highlighted while either condition is unmet.
      subtypeButton.setEnabled(activated && !subtypeSelected);
      subtypeButton.setActivated(!activated || !subtypeSelected);
      if (subtypeHint != null) {
        subtypeHint.setEnabled(activated && !subtypeSelected);
        subtypeHint.setActivated(!activated || !subtypeSelected);
      }
    }
    boolean languagesEnabled = activated && subtypeSelected;
    boolean languagesSelected;
    if (languagesButton != null) {
      String summaryStr = null;
      if (languagesEnabled) {
        String[] subtypeNames = getUserSubtypeNames();
        // A null array (preference never set) or an empty list leaves summaryStr null, so the
        // languages step counts as not done.
        if (subtypeNames != null && subtypeNames.length != 0) {
          StringBuilder summary = new StringBuilder(getContext().getResources().getString(
                  ResStrings.selectedLanguagesPrefix));
          for (int i = 0; i < subtypeNames.length; i++) {
            // With prefix P and labels "en" and "fr", this builds "P en, fr,", and the next line
            // drops the trailing comma to give "P en, fr".
            summary.append(" ").append(getSubtypeLabel(subtypeNames[i])).append(",");
          }
          summary.deleteCharAt(summary.length() - 1);
          summaryStr = summary.toString();
        }
      }
      languagesSelected = (summaryStr != null);
      languagesButton.setEnabled(languagesEnabled);
      languagesButton.setActivated(!languagesSelected);
      languagesText.setText(summaryStr);
      languagesText.setVisibility(languagesSelected ? VISIBLE : GONE);
    } else {
      // Without a languages button this step counts as done.
      languagesSelected = true;
    }
    // Setup is reported complete only when all three steps are true.
    if (getContext() instanceof FirstRunActivity) {
      ((FirstRunActivity) getContext()).setSetupComplete(
          activated && subtypeSelected && languagesSelected);
    }
  }

  /**
   * Convenience method to return an array with names of all selected languages.
   * Returns null if USER_SET_SUBTYPE was not set.
   *
   * @return Array of language names.
   */
  protected String[] getUserSubtypeNames() {
    String[] names = null;
    Preferences prefs = Preferences.getInstance(getContext());
    if (prefs.getBoolean("USER_SET_SUBTYPE", false)) {
      List langsList = this.setupState.getEnabledSubtypeIds();
      names = new String[langsList.size()];
      for (int i = 0; i < names.length; i++) {
        // Ids are normalised before the label lookup, so the label table must be keyed by
        // normalised ids.
        names[i] = SubtypeUtil.normalizeSubtypeId((String) langsList.get(i));
      }
    }
    return names;
  }

  private String getSubtypeLabel(String subtypeId) {
    if (subtypeLabels == null) {
      subtypeLabels = Maps.newHashMap();

      String[] locales = getContext().getResources().getStringArray(
          ResArrays.subtypeIdLabelPairs);
      // The loop stops one entry short so a trailing id without a label is ignored; five entries
      // yield the pairs (0,1) and (2,3).
      for (int i = 0; i < locales.length - 1; i+=2) {
        subtypeLabels.put(locales[i], locales[i + 1]);
      }
    }
    if (subtypeLabels.containsKey(subtypeId)) {
      return (String) subtypeLabels.get(subtypeId);
    }
    // An id missing from the table is shown as the raw id.
    return subtypeId;
  }
}
