/*
 * Runs a theme-picker screen made of a grid of theme candidates fed by a ThemeListAdapter, a
 * preview image, a key-border check box and a back button. Grid clicks, check box changes and the
 * back button are all routed to an EventListener. Grid clicks go through onItemClick to
 * selectPosition, which either asks the listener to launch the builder or reports the chosen
 * position. The host pushes rendered previews back in through setPreviewDrawable. selectedPosition
 * is the only mutable state; it lets a repeat click on the current item skip the key-border
 * auto-enable.
 */
package com.google.android.apps.inputmethod.libs.theme.preference;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import unnamed.FinishSelectorClickListener;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.ResourceAttrUtils;
import unnamed.ThemeListAdapter;

public final class ThemeSelector implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

  public interface EventListener {
    void onThemeSelected(int position);
    void launchThemeBuilder();
    void finishThemeSelector();
    void onKeyBorderOptionChanged(boolean enabled, boolean needRepaintKeyboard);
  }

  public final GridView candidatesGrid;
  public final ThemeListAdapter adapter;
  public final ImageView preview;
  public final CompoundButton keyBorderCheckBox;

  /**
   * Read once from a resource. When false, the key-border row is hidden and onItemClick never
   * switches the border on.
   */
  public final boolean supportsKeyBorder;

  public final int previewBackgroundColor;
  public final EventListener listener;
  /**
   * Starts at INVALID_POSITION (-1), so the first click on any item counts as a new selection.
   * selectPosition updates it, including for the builder launcher.
   */
  public int selectedPosition = GridView.INVALID_POSITION;

  public ThemeSelector(
      View rootView, EventListener listener, ThemeListAdapter adapter) {
    preview = (ImageView) rootView.findViewById(R.id.theme_selector_preview);
    candidatesGrid = (GridView) rootView.findViewById(R.id.theme_selector_candidates_holder);
    this.adapter = adapter;

    previewBackgroundColor = rootView.getContext().getResources()
        .getColor(R.color.theme_selector_preview_background_color);

    this.listener = listener;

    candidatesGrid.setAdapter(adapter);
    candidatesGrid.setOnItemClickListener(this);

    Preferences.getInstance(rootView.getContext());
    supportsKeyBorder = rootView.getResources()
        .getBoolean(com.google.android.apps.inputmethod.wear.R.bool.supports_key_border);
    if (!supportsKeyBorder) {
      View keyBorderEntry = rootView.findViewById(R.id.theme_selector_key_border_option);
      keyBorderEntry.setVisibility(View.GONE);
    }

    keyBorderCheckBox = (CompoundButton) rootView.findViewById(R.id.theme_selector_key_border);
    boolean keyBorderChecked = ResourceAttrUtils.isKeyBorderEnabled(rootView.getContext());
    // The initial state is set before this object is attached as the listener, so restoring the
    // stored value reports nothing.
    keyBorderCheckBox.setChecked(keyBorderChecked);
    keyBorderCheckBox.setOnCheckedChangeListener(this);

    View backButton = rootView.findViewById(R.id.theme_selector_back);
    backButton.setOnClickListener(new FinishSelectorClickListener(listener));
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Picking a different, selectable theme while the border is off turns the border on. Example:
    // selectedPosition 2, the user taps selectable item 5 with the box unchecked; the listener
    // gets (true, false) and the box is checked silently. selectPosition(5) then reports the
    // theme, which redraws the preview anyway, hence no repaint here.
    if (supportsKeyBorder && position != selectedPosition
        && adapter.items.get(position).selectable && !keyBorderCheckBox.isChecked()) {
      // User selects new theme, switch on key border option
      listener.onKeyBorderOptionChanged(true, false);
      // Detaching the listener keeps setChecked from reaching onCheckedChanged. Without this, the
      // change would be reported a second time with a repaint request.
      keyBorderCheckBox.setOnCheckedChangeListener(null);
      keyBorderCheckBox.setChecked(true);
      keyBorderCheckBox.setOnCheckedChangeListener(this);
    }

    selectPosition(position);
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Every change made by the user asks for a repaint, because no theme selection follows that
    // would redraw the preview.
    listener.onKeyBorderOptionChanged(isChecked, true);
  }

  public final void setPreviewDrawable(Drawable previewImage) {
    // The colour layer comes first so it is drawn beneath the preview, filling any transparent
    // areas.
    Drawable [] drawables = new Drawable [] {
        new ColorDrawable(previewBackgroundColor),
        previewImage,
    };
    LayerDrawable backgroundDrawable = new LayerDrawable(drawables);
    setPreviewImage(backgroundDrawable);
    preview.setVisibility(View.VISIBLE);
  }

  final void setPreviewImage(Drawable previewImage) {
    preview.setImageDrawable(previewImage);
  }

  /**
   * Also called by the host to re-sync the selection, so it records the position before branching
   * on the item kind.
   */
  final void selectPosition(int position) {
    selectedPosition = position;
    if (adapter.isBuilderLauncher(position)) {
      listener.launchThemeBuilder();
    } else {
      preview.setContentDescription(adapter.getContentDescription(position));
      listener.onThemeSelected(position);
    }
  }

}
