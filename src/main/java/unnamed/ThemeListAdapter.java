/*
 * Backs the theme selector grid with CandidateItem entries in the mutable items list. Each cell is
 * inflated once from its type's layout. An item with a spec uses a context wrapped and themed with
 * that spec, so the cell draws in that theme. Because getItemViewType returns the position, a
 * recycled view only comes back to its own position and is returned as is. Untitled entries get
 * numbered accessibility labels.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
  public final Context context;

  /**
   * The mutable data set related to this adapter.
   */
  public List<CandidateItem> items = new ArrayList<CandidateItem>();

  public ThemeListAdapter(Context context) {
    this.context = context;
  }

  public final boolean isBuilderLauncher(int position) {
    return items.get(position).type == ThemeSelectorCandidateType.BUILDER_LAUNCHER;
  }

  public final KeyboardThemeSpec getThemeSpec(int position) {
    return items.get(position).spec;
  }

  public final String getContentDescription(int position) {
    String contentDescription;
    // An explicit description always wins; numbering applies only to items without one.
    if (!TextUtils.isEmpty(items.get(position).contentDescription)) {
      contentDescription = items.get(position).contentDescription;
    } else {
      if (isBuilderLauncher(position)) {
        Logger.warn("ThemeBuilderLauncher should have a content description.");
      }
      // Untitled themes are numbered in list order, skipping launchers and titled items: in
      // [launcher, untitled, titled, untitled], position 3 counts one earlier untitled item and
      // gets number 2.
      int untitledThemeCount = 0;
      for (int index = 0; index < position; index++) {
        if (!isBuilderLauncher(index) && TextUtils.isEmpty(
            items.get(index).contentDescription)) {
          untitledThemeCount++;
        }
      }
      contentDescription = context.getString(
          R.string.theme_selector_untitled_theme_content_desc, untitledThemeCount + 1);
    }
    return contentDescription;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Only builds a view when none is given; a supplied view already belongs to this position and
    // is returned untouched.
    if (convertView == null) {
      CandidateItem item = items.get(position);
      Context reviewingContext = context;
      if (item.spec != null) {
        // Only items with a spec get a themed context; a launcher has no spec and inflates with
        // the plain context.
        reviewingContext = new ReviewingContextWrapper(reviewingContext);
        new KeyboardThemeImpl(reviewingContext, item.spec, false, false)
            .applyToContext(reviewingContext);
      }

      convertView = LayoutInflater.from(reviewingContext).inflate(
          item.type.layoutResourceId, parent, false);
      convertView.setContentDescription(getContentDescription(position));
      // Only editable candidates connect the edit button inside the cell to the item's click
      // listener.
      if (item.type == ThemeSelectorCandidateType.EDITABLE_CANDIDATE) {
        convertView.findViewById(R.id.theme_selector_edit_user_image_theme).setOnClickListener(
            item.clickListener);
      }
    }
    return convertView;
  }

  /**
   * Uses {@code position} as view type for the fixed size grid view.
   */
  @Override
  public final int getItemViewType(int position) {
    return position;
  }

  /**
   * Returns the number of view types, at least 1.
   */
  @Override
  public final int getViewTypeCount() {
    // The floor of 1 keeps an empty list valid, since an adapter must report at least one view
    // type.
    return Math.max(1, getCount());
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }
}
