/*
 * Hosts the theme selector screen. onCreate builds the adapter and ThemeSelector, drops a stored
 * theme preference that no longer resolves, then fills the grid. Grid actions come back through
 * the EventListener methods. Choosing a theme writes it to preferences and starts an asynchronous
 * keyboard preview, which arrives in onKeyboardPreviewReady. Results from the builder or editor
 * arrive in onActivityResult, which updates preferences and then revalidates, cleans transient
 * files, rebuilds the list and reselects. finishRequested, set by finishThemeSelector and
 * onBackPressed, is read and reset in onPause.
 */
package com.google.android.apps.inputmethod.libs.theme.preference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.AccessibilityAnnouncer;
import unnamed.CandidateItem;
import unnamed.ThemeSelectorCandidateType;
import unnamed.EditThemeClickListener;
import unnamed.EventReporters;
import unnamed.InflaterContextWrapper;
import unnamed.InputMethodHelper;
import unnamed.KeyboardHeightUtils;
import unnamed.KeyboardSnapshotDeleteStrategy;
import unnamed.KeyboardThemeImpl;
import unnamed.KeyboardThemePackage;
import unnamed.KeyboardThemeSpec;
import unnamed.Logger;
import unnamed.DebugFlags;
import unnamed.ResourceNames;
import unnamed.SettingsMessage;
import unnamed.StateAttrs;
import unnamed.ThemeEvent;
import unnamed.ThemeHelper;
import unnamed.ThemeListAdapter;
import unnamed.ThemeType;
import unnamed.ZipThemePackage;

public class ThemeSelectorActivity extends Activity
    implements KeyboardPreviewRenderer.KeyboardPreviewReceiver, ThemeSelector.EventListener {
  /**
   * Request codes that tell a new-theme result from an edit result. onActivityResult ignores any
   * other code.
   */
  private static final int REQUEST_CREATE_SET_THEME = 1;
  private static final String THEME_BUILDER_ACTIVITY =
      "com.google.android.apps.inputmethod.libs.theme.preference.ThemeBuilderActivity";
  private static final int REQUEST_EDIT_SET_THEME = 2;

  public ThemeListAdapter themeAdapter;
  public ThemeSelector themeSelector;
  /**
   * Non-null only while a preview request is outstanding. It is cleared when the preview arrives
   * and cancelled when a newer request replaces it.
   */
  public KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler previewCanceler;
  /**
   * Taken from the "entry" extra, or "settings" when absent. onPause compares it with
   * "access_point".
   */
  public String entryPoint;
  public boolean finishRequested;
  public AccessibilityAnnouncer extensionLauncher;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.theme_selector_view);

    themeAdapter = new ThemeListAdapter(this);
    themeSelector = new ThemeSelector(findViewById(R.id.theme_selector_view), this, themeAdapter);
    // Reported only on a fresh start, not when the activity is recreated with saved state.
    if (savedInstanceState == null) {
      EventReporters.instance.report(ThemeEvent.SELECTOR_ACTIVITY_CREATED);
    }

    // Validation runs first, so a stored theme whose asset or file has vanished is cleared before
    // onResume syncs the selection against the list.
    validateAdditionalTheme();
    populateThemeList();

    final Intent intent = getIntent();
    entryPoint = intent.hasExtra("entry")
        ? intent.getStringExtra("entry")
            : "settings";
    extensionLauncher = AccessibilityAnnouncer.getInstance(this);
  }

  /**
   * Fills the theme grid with the theme builder launcher, the user-set themes, the
   * system-defined themes and the built-in themes.
   */
  private void populateThemeList() {
    ThemeSelector selector = themeSelector;
    List<CandidateItem> items = new ArrayList<CandidateItem>();
    String contentDesc = getString(R.string.theme_selector_theme_builder_launcher_content_desc);

    // Add theme builder launcher
    items.add(new CandidateItem(ThemeSelectorCandidateType.BUILDER_LAUNCHER, null, null, contentDesc, false));

    // Add user-set themes.
    List<File> userThemeFiles = sortFilesDescending(ThemeHelper.getUserThemeFiles(this));
    for (File file : userThemeFiles) {
      // Diagnostic only: it logs a file outside the app files directory but still adds it.
      if (DebugFlags.DEBUG && !getFilesDir().equals(file.getParentFile())) {
        Logger.debug("Theme file should be in: %s, but actually in: %s", getFilesDir(),
            file.getParentFile());
      }
      final KeyboardThemeSpec spec = ThemeHelper.createFilesThemeSource(this, file.getName());
      // Only user themes get an edit listener, which makes addThemeEntry mark them
      // EDITABLE_CANDIDATE.
      final View.OnClickListener editor = new EditThemeClickListener(this, file);
      addThemeEntry(this, spec, editor, items);
    }

    // Add system-defined themes.
    File systemThemeDir = ThemeHelper.getSystemThemesDir(this);
    // A missing system theme directory yields an empty array, so this section simply adds nothing.
    File[] systemThemeFiles = systemThemeDir == null ? StateAttrs.emptyArray(File.class)
        : ThemeHelper.listFilesOrEmpty(systemThemeDir, (FilenameFilter) null);
    for (File file : sortFilesDescending(systemThemeFiles)) {
      final KeyboardThemeSpec spec = ThemeHelper.createSystemThemeSource(this, file.getName());
      addThemeEntry(this, spec, null, items);
    }

    // Add built-in themes.
    Resources resources = getResources();
    String namePrefix = resources.getString(
        com.google.android.apps.inputmethod.wear.R.string.pref_entry_base_keyboard_theme);
    String[] entryValues = resources.getStringArray(R.array.entryvalues_builtin_additional_keyboard_theme);
    List<KeyboardThemeSpec> builtInThemes = new ArrayList<KeyboardThemeSpec>();
    // Each built-in theme pairs the shared base name with one entry value from the resource array.
    for (String entryValue : entryValues) {
      builtInThemes.add(new KeyboardThemeSpec(namePrefix, entryValue));
    }
    for (KeyboardThemeSpec spec : builtInThemes) {
      addThemeEntry(this, spec, null, items);
    }
    selector.adapter.items = items;
    // Setting the adapter again makes the grid reload from the replaced items list.
    selector.candidatesGrid.setAdapter(selector.adapter);
  }

  private static List<File> sortFilesDescending(File[] files) {
    List<File> fileCollection = new ArrayList<File>(Arrays.asList(files));
    Collections.sort(fileCollection, Collections.reverseOrder());
    return fileCollection;
  }

  /**
   * An empty spec value builds the package from app resources by name; otherwise the package is
   * loaded from the value. A null package is skipped silently. The item kind depends on whether an
   * edit listener was given, and selectability comes from the package metadata enabled flag.
   */
  private static void addThemeEntry(Context context, KeyboardThemeSpec spec,
      View.OnClickListener listener, List<CandidateItem> items) {
    final String namePrefix = spec.name;
    final String tokenValue = spec.value;
    ThemePackage tp;
    if (TextUtils.isEmpty(tokenValue)) {
      tp = new KeyboardThemePackage(context.getResources(), namePrefix);
    } else {
      tp = ThemeHelper.loadThemePackage(context, tokenValue);
    }
    if (tp != null) {
      SettingsMessage metadata = tp.getMetadata();
      String contentDesc = ResourceNames.getDisplayName(context, metadata);
      boolean selectable = metadata.enabled;
      items.add(new CandidateItem(
          listener == null ? ThemeSelectorCandidateType.CANDIDATE : ThemeSelectorCandidateType.EDITABLE_CANDIDATE, spec,
          listener, contentDesc, selectable));
    }
  }

  private void showKeyboardPreview(KeyboardThemeSpec spec) {
    // Any pending request is cancelled first, so a slower, older preview cannot overwrite the
    // newer one.
    if (previewCanceler != null) {
      previewCanceler.cancelRequest();
      previewCanceler = null;
    }

    KeyboardThemeImpl theme = new KeyboardThemeImpl(this, spec);
    KeyboardPreviewRenderer renderer = new KeyboardPreviewRenderer(
        new InflaterContextWrapper(this), theme, KeyboardHeightUtils.keyboardParts, 0.5f, (byte) 0);

    // A placeholder is shown at once. The rendered drawable replaces it later in
    // onKeyboardPreviewReady.
    themeSelector.setPreviewDrawable(renderer.createPlaceholder());
    previewCanceler = renderer.requestPreview(
        KeyboardPreviewRenderer.getPreviewWidth(this), KeyboardPreviewRenderer.getPreviewHeight(this),
            KeyboardPreviewRenderer.getPreviewPadding(this), this);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-syncing on every resume also re-runs selectPosition, so the preview is redrawn for the
    // current theme.
    syncThemeSelection();
    String app = getString(R.string.label_theme_setting_activity);
    extensionLauncher.announce(getString(
        com.google.android.apps.inputmethod.wear.R.string.launch_activities_or_extensions, app),
        1, 0);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The access point is reopened only when the user asked to leave and the screen was entered
    // from "access_point". The flag is reset so a later ordinary pause does nothing.
    if (finishRequested && entryPoint.equals("access_point")) {
      new InputMethodHelper(this).openAccessPoint();
    }
    finishRequested = false;
    String app = getString(R.string.label_theme_setting_activity);
    extensionLauncher.announce(getString(
        com.google.android.apps.inputmethod.wear.R.string.close_activities_or_extensions, app),
        1, 0);
  }

  @Override
  public void onKeyboardPreviewReady(String locale, String layoutName, Drawable drawable) {
    // The request is complete, so nothing remains to cancel.
    previewCanceler = null;
    themeSelector.setPreviewDrawable(drawable);
  }

  @Override
  public void onThemeSelected(int position) {
    // A null spec ends here with no preview. The preference write and the SELECTED event happen
    // only when the spec differs from the current theme. The preview is always refreshed, so a
    // re-sync on resume redraws it.
    KeyboardThemeSpec spec = themeAdapter.getThemeSpec(position);
    if (spec != null) {
      KeyboardThemeSpec current = KeyboardThemeSpec.getCurrent(this);
      if (!spec.equals(current)) {
        ThemeType themeType = ThemeType.getThemeType(this, spec);
        EventReporters.instance.report(ThemeEvent.SELECTED, themeType);
        spec.apply(Preferences.get(this));
      }
      showKeyboardPreview(spec);
    }
  }

  @Override
  public void launchThemeBuilder() {
    EventReporters.instance.report(ThemeEvent.BUILDER_ACTIVITY_CREATED);
    // Named by the manifest: the builder's pages are not written yet, so the class is reached by
    // name.
    Intent intent = new Intent().setClassName(this, THEME_BUILDER_ACTIVITY);
    intent.setAction(Intent.ACTION_MAIN);
    // The result comes back to onActivityResult under REQUEST_CREATE_SET_THEME.
    startActivityForResult(intent, REQUEST_CREATE_SET_THEME);
  }

  @Override
  public void onKeyBorderOptionChanged(boolean checked, boolean needRepaintKeyboard) {
    EventReporters.instance.report(ThemeEvent.KEY_BORDER_OPTION_CHANGED, checked);
    Preferences.get(this).putBoolean(
        com.google.android.apps.inputmethod.wear.R.string.pref_key_enable_key_border, checked);

    if (needRepaintKeyboard) {
      showKeyboardPreview(KeyboardThemeSpec.getCurrent(this));
    }
  }

  @Override
  public void finishThemeSelector() {
    // Setting the flag before finish lets onPause see it.
    finishRequested = true;
    setResult(RESULT_OK);
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Other request codes return early. A cancel only re-syncs the selection, and any result
    // besides OK or cancel returns without refreshing.
    if (requestCode != REQUEST_CREATE_SET_THEME && requestCode != REQUEST_EDIT_SET_THEME) {
      return;
    }
    if (resultCode == RESULT_CANCELED) {
      // User returns back to theme browser, just sync current theme selection.
      syncThemeSelection();
      return;
    }
    if (resultCode != RESULT_OK) {
      return;
    }
    if (requestCode == REQUEST_CREATE_SET_THEME) {
      // Create a new theme set and select the new theme set.
      EventReporters.instance.report(ThemeEvent.CREATED);
      Bundle dataBundle = data.getExtras();
      String newThemeFileName = dataBundle.getString("intent_extra_key_new_theme_file_name");
      // An empty name is only logged; the spec is still built and applied.
      if (TextUtils.isEmpty(newThemeFileName)) {
        Logger.debug("New theme file name is empty");
      }
      KeyboardThemeSpec spec = ThemeHelper.createFilesThemeSource(this, newThemeFileName);
      ThemeType themeType = ThemeType.getThemeType(this, spec);
      EventReporters.instance.report(ThemeEvent.SELECTED, themeType);
      spec.apply(Preferences.get(this));
    } else if (requestCode == REQUEST_EDIT_SET_THEME) {
      // Update or delete an existing theme set.
      Bundle dataBundle = data.getExtras();
      String deletedThemeFileName = dataBundle.getString("intent_extra_key_deleted_theme_file_name");
      if (TextUtils.isEmpty(deletedThemeFileName)) {
        Logger.debug("Deleted theme file name is empty");
      }
      String newThemeFileName = dataBundle.getString("intent_extra_key_new_theme_file_name");
      // An edit result without a new file name means the theme was deleted. If the stored
      // selection is a user theme file ending with the deleted name, both theme keys are removed.
      // For example, "files:user_theme_3" with "user_theme_3" deleted is cleared.
      if (TextUtils.isEmpty(newThemeFileName)) {
        if (TextUtils.isEmpty(deletedThemeFileName)) {
          Logger.debug("Deleted theme file name is empty");
        }
        EventReporters.instance.report(ThemeEvent.DELETED);
        Preferences preferences = Preferences.get(this);
        String selected = preferences.getString(
            com.google.android.apps.inputmethod.wear.R.string.pref_key_additional_keyboard_theme, "");
        if (selected.startsWith("files:user_theme_")
            && selected.endsWith(deletedThemeFileName)) {
          preferences.remove(com.google.android.apps.inputmethod.wear.R.string.pref_key_keyboard_theme);
          preferences.remove(
              com.google.android.apps.inputmethod.wear.R.string.pref_key_additional_keyboard_theme);
        }
      } else {
        if (TextUtils.isEmpty(deletedThemeFileName)) {
          Logger.debug("Deleted theme file name is empty");
        }
        if (TextUtils.isEmpty(newThemeFileName)) {
          Logger.debug("New theme file name is empty");
        }
        EventReporters.instance.report(ThemeEvent.EDITED);
        Preferences preferences = Preferences.get(this);
        String selected = preferences.getString(
            com.google.android.apps.inputmethod.wear.R.string.pref_key_additional_keyboard_theme, "");
        // The stored selection moves to the new file only if it pointed at the edited one; other
        // selections are left alone.
        if (selected.startsWith("files:user_theme_")
            && selected.endsWith(deletedThemeFileName)) {
          KeyboardThemeSpec spec = ThemeHelper.createFilesThemeSource(this, newThemeFileName);
          spec.apply(preferences);
        }
      }
    }

    // Validate the current keyboard theme, clean transient files and refresh the theme list.
    validateAdditionalTheme();
    TransientFileCleaner cleaner = new TransientFileCleaner(this);
    cleaner.cleanFiles(new KeyboardSnapshotDeleteStrategy());
    populateThemeList();
    syncThemeSelection();
  }

  /**
   * Keeps the stored theme only if it still resolves, judged by its prefix. "assets:" (7
   * characters) needs a theme_package_metadata_ asset that exists. "files:" (6) and "system:" (7)
   * need a supported zip in the files or system theme directory. For example, "files:user_theme_1"
   * checks user_theme_1 under getFilesDir. An empty value is kept and an unknown prefix is
   * dropped. When a value is rejected, both theme keys are removed.
   */
  private void validateAdditionalTheme() {
    boolean keepSelected = true;
    Preferences preferences = Preferences.get(this);
    String selected = preferences.getString(
        com.google.android.apps.inputmethod.wear.R.string.pref_key_additional_keyboard_theme, "");
    if (!TextUtils.isEmpty(selected)) {
      if (selected.startsWith("assets:")) {
        final String assetName = selected.substring(7);
        if (TextUtils.isEmpty(assetName)
            || !assetName.startsWith("theme_package_metadata_")) {
          keepSelected = false;
        } else {
          AssetManager assetManager = getAssets();
          if (!assetName.startsWith("theme_package_metadata_")
              || !ThemeHelper.themeAssetExists(assetManager, assetName)) {
            keepSelected = false;
          }
        }
      } else if (selected.startsWith("files:")) {
        final String fileName = selected.substring(6);
        File file = new File(getFilesDir(), fileName);
        keepSelected = ZipThemePackage.isSupported(file);
      } else if (selected.startsWith("system:")) {
        final String fileName = selected.substring(7);
        final File systemThemesDir = ThemeHelper.getSystemThemesDir(this);
        // Without a system theme directory, a system theme cannot resolve, so it is dropped.
        if (systemThemesDir == null) {
          Logger.warn("System theme directory is not available.");
          keepSelected = false;
        } else {
          File file = new File(systemThemesDir, fileName);
          keepSelected = ZipThemePackage.isSupported(file);
        }
      } else {
        keepSelected = false;
      }
    }
    if (!keepSelected) {
      preferences.remove(com.google.android.apps.inputmethod.wear.R.string.pref_key_keyboard_theme);
      preferences.remove(
          com.google.android.apps.inputmethod.wear.R.string.pref_key_additional_keyboard_theme);
    }
  }

  private void syncThemeSelection() {
    KeyboardThemeSpec current = KeyboardThemeSpec.getCurrent(this);

    int candidatePosition = GridView.INVALID_POSITION;
    // A linear search takes the first candidate whose spec equals the current theme.
    for (int i = 0; i < themeAdapter.getCount(); i++) {
      if (current.equals(themeAdapter.getThemeSpec(i))) {
        candidatePosition = i;
        break;
      }
    }
    if (candidatePosition >= 0) {
      // The grid item is checked, and selectPosition runs the normal selection path, which also
      // starts a preview.
      themeSelector.candidatesGrid.setItemChecked(candidatePosition, true);
      themeSelector.selectPosition(candidatePosition);
    } else {
      // With no match, INVISIBLE hides the preview but keeps its layout space, and the old image
      // is cleared.
      themeSelector.preview.setVisibility(View.INVISIBLE);
      themeSelector.setPreviewImage(null);
    }
  }

  @Override
  public void onBackPressed() {
    // Set before super, because super may finish the activity and onPause must see the flag.
    finishRequested = true;
    super.onBackPressed();
  }
}
