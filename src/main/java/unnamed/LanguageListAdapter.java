package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The languages of the translate language dialog: the recent ones first, then the rest of the
 * list, each shown by name with the current one checked. A tap selects the language and runs the
 * callback.
 */
public final class LanguageListAdapter extends BaseAdapter {
  public final Context context;
  public final Map<String, String> languageMap;
  /** Language codes in the order shown. */
  public final List<String> languages = new ArrayList<>();
  public String selectedTag;
  public Runnable callback;

  public LanguageListAdapter(Context context, Map<String, String> languageMap,
      List<String> recents, String currentLanguage) {
    this.context = context;
    this.languageMap = languageMap;
    this.selectedTag = currentLanguage;
    if (recents != null) {
      for (String language : recents) {
        if (languageMap.containsKey(language) && !languages.contains(language)) {
          languages.add(language);
        }
      }
    }
    for (String language : languageMap.keySet()) {
      if (!languages.contains(language)) {
        languages.add(language);
      }
    }
  }

  @Override
  public int getCount() {
    return languages.size();
  }

  @Override
  public Object getItem(int position) {
    return languages.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
        : LayoutInflater.from(context).inflate(
            android.R.layout.simple_list_item_single_choice, parent, false));
    String language = languages.get(position);
    view.setText(languageMap.get(language));
    view.setTag(language);
    view.setChecked(language.equals(selectedTag));
    view.setOnClickListener(new ItemClickListener(this));
    return view;
  }
}
