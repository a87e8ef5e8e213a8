package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.InputMethodSubtypeEntry;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.wear.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AccessibilityAnnouncer;
import unnamed.AppUtils;
import unnamed.Keyboard2;
import unnamed.LayoutPreviewViewHolder;
import unnamed.LayoutSelectionClickListener;

/**
 * The layouts (input method entries) of a language as keyboard previews with their names; a tap
 * on one that the listener accepts selects or unselects it.
 */
public final class LanguageLayoutPreviewAdapter extends RecyclerView.Adapter<LayoutPreviewViewHolder> {

  /** Asked when a layout is tapped; the selection changes only when it returns true. */
  public interface OnLayoutClickListener {
    boolean onLayoutClicked(View view, IInputMethodEntry entry);
  }

  public final KeyboardPreviewRenderer renderer;
  public final Context context;
  public final AccessibilityAnnouncer accessibilityHelper;
  public OnLayoutClickListener onLayoutClickListener;
  public final List<IInputMethodEntry> entries = new ArrayList<>();
  public final List<IInputMethodEntry> selectedEntries = new ArrayList<>();
  private final Map<LayoutPreviewViewHolder, IInputMethodEntry> boundEntries = new HashMap<>();

  public LanguageLayoutPreviewAdapter(KeyboardPreviewRenderer renderer, Context context) {
    this.renderer = renderer;
    this.context = context;
    this.accessibilityHelper = AccessibilityAnnouncer.getInstance(context);
  }

  /** Shows these layouts, the given ones selected (both lists are copied). */
  public void setEntries(List<IInputMethodEntry> entries, List<IInputMethodEntry> selected) {
    this.entries.clear();
    this.entries.addAll(entries);
    selectedEntries.clear();
    selectedEntries.addAll(selected);
    notifyDataSetChanged();
  }

  @Override
  public LayoutPreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new LayoutPreviewViewHolder(LayoutInflater.from(context)
        .inflate(R.layout.layout_preview_item, parent, false));
  }

  @Override
  public void onBindViewHolder(final LayoutPreviewViewHolder holder, int position) {
    IInputMethodEntry entry = entries.get(position);
    boundEntries.put(holder, entry);
    holder.layoutName.setText(entry.getDisplayName(IInputMethodEntry.FULL_NAME));
    holder.setSelectedState(selectedEntries.contains(entry));
    holder.itemView.setOnClickListener(new LayoutSelectionClickListener(this, entry, holder));
    holder.previewImage.setImageDrawable(renderer.createPlaceholder());
    // The preview is the primary keyboard of the entry's ime definition.
    int imeResId = AppUtils.getResourceId(context,
        ((InputMethodSubtypeEntry) entry).subtype.getExtraValueOf("InputBundleResource"), "xml");
    if (imeResId != 0) {
      holder.loadingIndicator.setVisibility(View.VISIBLE);
      KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler request = renderer.render(imeResId,
          context.getResources().getResourceEntryName(imeResId), Keyboard2.PRIMARY,
          (String cacheKey, String keyboardName, Drawable preview) -> {
            if (boundEntries.get(holder) != entry) {
              return;
            }
            holder.previewImage.setImageDrawable(preview);
            holder.loadingIndicator.setVisibility(View.GONE);
          });
      if (request == null) {
        holder.loadingIndicator.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public int getItemCount() {
    return entries.size();
  }
}
