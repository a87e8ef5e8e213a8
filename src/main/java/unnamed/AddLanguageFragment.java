package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import android.support.v4.util.ArraySet;
import android.support.v4.util.ArrayMap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.SearchView;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.preference.widget.PreferenceCategoryHeader;
import com.google.android.apps.inputmethod.wear.R;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment for add language and layout.
 */
public class AddLanguageFragment extends PreferenceFragment implements SearchView.OnQueryTextListener {

  /**
   * Reused from the fragment if one exists, otherwise created in onCreate. All headers and search
   * results are added to this screen.
   */
  public PreferenceScreen preferenceScreen;
  public IInputMethodEntryManager entryManager;

  /**
   * The language preference whose input method entries are loading. It is null when no load is
   * pending. Tapping the same preference again while it loads does nothing.
   */
  public LanguagePreference selectedCategory;

  /* The dynamically inserted preference category headers are held onto
   * so when the contents of the headers change, their sub-preferences can be
   * updated without having to rebuild the entire preference screen.
   */
  public PreferenceCategoryHeader suggestedHeader;
  /**
   * Given order 2 while the suggested header has order 1, so suggested languages always sit above
   * all languages.
   */
  public PreferenceCategoryHeader allHeader;

  public SearchView searchView;
  /**
   * The most recent search. A finished task whose result arrives after a newer task has replaced
   * it drops its result.
   */
  public SearchTask searchTask;

  /**
   * The collator is taken for the default locale when this comparator is constructed.
   */
  public final LanguageNameComparator languageComparator = new LanguageNameComparator();

  /**
   * Pre-created preference list for suggested languages.
   */
  public final List<Preference> suggestedPreferences = new ArrayList<Preference>();

  /**
   * Pre-created preference list for all languages.
   */
  public final List<Preference> allPreferences = new ArrayList<Preference>();

  /**
   * ListView of preferences. List View is used to scroll to top. This can be
   * null.
   */
  public ListView listView;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceScreen = getPreferenceScreen();
    if (preferenceScreen == null) {
      preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
      setPreferenceScreen(preferenceScreen);
    }
    setHasOptionsMenu(true);
    // Only looked up when not already set, so a manager assigned before onCreate is kept.
    if (entryManager == null) {
      entryManager = InputMethodEntryManagerFactory.getInstance(getActivity());
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    menu.clear();
    inflater.inflate(R.menu.menu_add_language, menu);
    ContextUtils.setUpMenu(getActivity(), menu);
    searchView = (SearchView) menu.findItem(R.id.search_add_language).getActionView();
    searchView.setOnQueryTextListener(this);
    // Lets the search box take the full width of the action bar instead of its default cap.
    searchView.setMaxWidth(Integer.MAX_VALUE);
    int imeOptions = searchView.getImeOptions();
    // Keeps the IME from switching to its full-screen extract editor while typing a query.
    searchView.setImeOptions(imeOptions | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    listView = (ListView) view.findViewById(android.R.id.list);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Set a flag in sharedPreferences to indicate that this specific
    // preference has been previously visited.
    PreferenceHelper.getInstance(getActivity()).putBoolean(
        R.string.pref_key_add_language_preference_visited, true);

    // A new init task starts on every onStart, so the language lists are reloaded each time the
    // fragment becomes visible.
    initTask = new EntryManagerInitTask(this, "InputMethodEntryManager_Initialized");
    initTask.start(TaskScheduler.ExecutorType.LOADING);
  }

  @Override
  public void onStop() {
    super.onStop();
    if (initTask != null) {
      initTask.stop();
      initTask = null;
    }
    // The suggested and all-language loads are cancelled here. onPause only cancels the entry load
    // and the search.
    cancelLoads();
    cancelSearch();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Cancels a pending entry load so a download finishing while paused cannot open a panel.
    cancelLoad(true);
    cancelSearch();
    clearSearchFocus();
  }

  private void cancelSearch() {
    if (searchTask != null) {
      searchTask.cancel(true);
      searchTask = null;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only RESULT_OK closes this panel as well, so a completed choice in a child panel returns
    // past this list. A cancelled child leaves the user here.
    if (resultCode == Activity.RESULT_OK) {
      PreferenceActivity preferenceActivity = (PreferenceActivity) getActivity();
      if (preferenceActivity != null) {
        preferenceActivity.finishPreferencePanel(this, Activity.RESULT_OK, new Intent());
      }
    }
  }

  /**
   * Opens a preference that is not a LanguagePreference directly. For a
   * LanguagePreference, first loads the input method entries of its language
   * and opens it once they are loaded.
   */
  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    // Group preferences and other non-language preferences open immediately, with no download.
    if (!(preference instanceof LanguagePreference)) {
      cancelLoad(true);
      openPreference(preference);
    } else {
      LanguagePreference languagePreference = (LanguagePreference) preference;
      if (languagePreference != selectedCategory) {
        cancelLoad(true);
        if (languagePreference.loadingView != null) {
          languagePreference.loadingView.setVisibility(View.VISIBLE);
        }
        selectedCategory = languagePreference;
        // Callbacks compare their future against loadFuture, so replacing it makes any earlier
        // load's result be ignored.
        loadFuture = entryManager.loadInputMethodEntries(languagePreference.languageTag);
        Futures.addCallback(loadFuture, new DownloadResultCallback(
            this, loadFuture, languagePreference), TaskScheduler.ExecutorType.DOWNLOADING);
      }
    }
    return true;
  }

  /**
   * Hides the loading indicator of the selected preference and clears the
   * loading future, cancelling it first if {@code cancelFuture} is true.
   */
  void cancelLoad(boolean cancelFuture) {
    if (selectedCategory != null) {
      if (selectedCategory.loadingView != null) {
        selectedCategory.loadingView.setVisibility(View.GONE);
      }
      selectedCategory = null;
    }

    // Callers pass false from inside a completion callback, where the future has already finished.
    if (cancelFuture && loadFuture != null) {
      loadFuture.cancel(true);
    }
    loadFuture = null;
  }

  /**
   * This is used to open a preference defined by fragmentName, extras, and title.
   */
  void openPreference(Preference preference) {
    ((PreferenceActivity) getActivity()).startPreferencePanel(
        preference.getFragment(), preference.getExtras(), 0, preference.getTitle(), this, 0);
  }

  /**
   * Updates the displayed preferences underneath the suggested category. If there is
   * an active query, does nothing.
   *
   * @param prefList List of preferences to replace the currently
   *     shown suggested language preferences.
   */
  void updateSuggested(List<Preference> prefList) {
    // While a query is shown the screen holds search results. The suggested list is kept in
    // suggestedPreferences and restored when the query is cleared.
    if (searchView != null && !TextUtils.isEmpty(searchView.getQuery())) {
      return;
    }
    if (prefList.isEmpty()) {
      if (suggestedHeader != null) {
        suggestedHeader.removeAll();
        preferenceScreen.removePreference(suggestedHeader);
      }
    } else {
      // The header is created once and reused. Clearing it before refilling keeps preferences from
      // being listed twice.
      if (suggestedHeader == null) {
        suggestedHeader = new PreferenceCategoryHeader(getActivity());
        suggestedHeader.setTitle(R.string.header_suggested_languages);
        suggestedHeader.setOrder(1);
      } else {
        suggestedHeader.removeAll();
      }
      preferenceScreen.addPreference(suggestedHeader);

      for (Preference pref : prefList) {
        // A preference at the default order gets the next position when added, so this places it
        // in list order. A position kept from an earlier placement (search results or another
        // header) would otherwise apply.
        pref.setOrder(Integer.MAX_VALUE); // reset preference order
        suggestedHeader.addPreference(pref);
      }
    }
  }

  /**
   * Updates the displayed preferences underneath the all category. The
   * preferenceScreen must already be inflated in order to call this
   * function. If there is an active query, performs a search with the current
   * query instead and doesn't change anything.
   *
   * @param prefList List of preferences to replace the currently
   *     shown all language preferences.
   */
  void updateAll(List<Preference> prefList) {
    CharSequence query = null;
    if (searchView != null) {
      query = searchView.getQuery();
    }
    // With an active query the screen is left to the search, which reads allPreferences. The
    // callback has already refreshed allPreferences before calling this.
    if (!TextUtils.isEmpty(query)) {
      startSearch(query.toString());
    } else if (prefList.isEmpty()) {
      Logger.warn("AddLanguageFragment", "The all language preference list is empty.");
      if (allHeader != null) {
        allHeader.removeAll();
        preferenceScreen.removePreference(allHeader);
      }
    } else {
      if (allHeader == null) {
        allHeader = new PreferenceCategoryHeader(getActivity());
        allHeader.setTitle(R.string.header_all_languages);
        allHeader.setOrder(2);
      } else {
        allHeader.removeAll();
      }
      preferenceScreen.addPreference(allHeader);

      for (Preference pref : prefList) {
        pref.setOrder(Integer.MAX_VALUE); // reset preference order
        allHeader.addPreference(pref);
      }
    }
  }

  public ListenableFuture<List<Preference>> suggestedFuture;
  public ListenableFuture<List<Preference>> allFuture;

  public ListenableFuture<Boolean> loadFuture;

  public TaskRunner.Task initTask;

  /**
   * Setting the fields to null makes late callbacks from the cancelled futures fail their identity
   * check and do nothing.
   */
  final void cancelLoads() {
    if (suggestedFuture != null) {
      suggestedFuture.cancel(true);
      suggestedFuture = null;
    }

    if (allFuture != null) {
      allFuture.cancel(true);
      allFuture = null;
    }
  }

  /**
   * The query has been submitted. Only clears the focus of the search box; the
   * search itself is performed in onQueryTextChange for every change in the
   * query text box.
   */
  @Override
  public boolean onQueryTextSubmit(String query) {
    clearSearchFocus();
    // Returning false leaves the SearchView's default submit handling in place.
    return false;
  }

  /**
   * A query has been entered into the search box. Performs search after each,
   * text query. This search will only display layouts of languages matching the
   * query input.
   */
  @Override
  public boolean onQueryTextChange(String query) {
    // Searching waits until the all-language list has loaded. When it loads, updateAll re-runs the
    // search for whatever query is then in the box.
    if (allFuture != null || allPreferences.isEmpty()) {
      // Load in progress or nothing loaded.
      return false;
    }
    startSearch(query);
    return false;
  }

  private void clearSearchFocus() {
    if (searchView != null) {
      searchView.clearFocus();
    }
  }

  private boolean startSearch(String query) {
    // A cancelled task gets onCancelled instead of onPostExecute, so its results never reach the
    // screen.
    if (searchTask != null) {
      searchTask.cancel(true);
    }
    searchTask = new SearchTask();
    // The argument must be a String array, because doInBackground casts the whole argument array
    // to String[].
    searchTask.execute(new String[] {query});
    return false;
  }

  /**
   * Filters the all-language preferences by a query in the background.
   */
  final class SearchTask extends AsyncTask {

    @Override protected Object doInBackground(Object argsArray[]) {
      String query = ((String[]) argsArray)[0];
      // An empty result for an empty query is not shown. onPostExecute sees the empty query and
      // restores the full lists.
      if (TextUtils.isEmpty(query) || allPreferences.isEmpty()) {
        return Collections.emptyList();
      }
      // Display names are lower-cased the same way, so the contains checks below ignore case.
      query = query.toLowerCase();

      List<Preference> result = new ArrayList<Preference>();
      for (Preference preference : allPreferences) {
        if (isCancelled()) {
          return Collections.emptyList();
        }
        collectMatches(result, preference, query);
      }
      // Matches from groups are expanded into single languages, so results are sorted as one flat
      // list by title.
      Collections.sort(result, languageComparator);
      return result;
    }

    /**
     * Collect the preferences that match the search query into the given {@code matches} list.
     */
    private void collectMatches(
        List<Preference> matches, Preference preference, String searchQuery) {
      Bundle extra = preference.getExtras();
      ArrayList<String> subMenuLanguageList =
          extra.getStringArrayList(SubMenuFragment.BUNDLE_KEY);
      if (subMenuLanguageList == null || subMenuLanguageList.isEmpty()) {
        // This preference is not a language group preference, match with the search query.
        boolean isMatch = false;
        String keyOfPreference = preference.getKey();
        // The key of a leaf preference is expected to be a language tag string.
        LanguageTag langTag = LanguageTag.fromString(keyOfPreference);
        Context context = getActivity();
        if (langTag.getDisplayName(context).toLowerCase().contains(searchQuery) // check language name
            || langTag.getDisplayNameIn(context, langTag).toLowerCase().contains(searchQuery)) {
          isMatch = true;
        } else {
          IInputMethodEntry currentIme = entryManager.getCurrentInputMethodEntry();
          // Current IME could be null.
          if (currentIme != null) {
            LanguageTag currentImeLanguageTag = currentIme.getLanguageTag();
            // Also match the name as shown in the current IME's language, unless that language
            // is this one or the system's.
            if (!currentImeLanguageTag.equals(langTag)
                && !currentImeLanguageTag.equals(
                    LanguageTag.fromLocale(context.getResources().getConfiguration().locale))
                && langTag.getDisplayNameIn(context, currentImeLanguageTag).toLowerCase()
                    .contains(searchQuery)) {
              isMatch = true;
            }
          }
        }
        if (isMatch) {
          matches.add(preference);
        }
      } else {
        // A group is searched member by member. The matching members are shown on their own, as
        // fresh preferences built on each search.
        for (String lang : subMenuLanguageList) {
          Preference languagePreference = createLanguagePreference(
              LanguageTag.fromString(lang), getActivity(), getArguments());
          collectMatches(matches, languagePreference, searchQuery);
        }
      }
    }

    @Override
    protected void onPostExecute(Object result) {
      List<Preference> matches = (List<Preference>) result;
      // A result from a task that is no longer current is dropped.
      if (searchTask != this) {
        return;
      }
      searchTask = null;
      CharSequence query = searchView != null ? searchView.getQuery() : null;
      // The query may have been cleared while the task ran. In that case the normal suggested and
      // all sections are rebuilt.
      if (TextUtils.isEmpty(query)) {
        // Empty query, avoid showing no layouts match message.
        preferenceScreen.removeAll();
        updateSuggested(suggestedPreferences);
        updateAll(allPreferences);
        return;
      }
      // Replace existing preferences with list of search results.
      preferenceScreen.removeAll();
      if (matches.isEmpty()) {
        Preference noMatches = new Preference(getActivity());
        noMatches.setTitle(getActivity().getString(
            R.string.search_add_language_no_results_title, query));
        noMatches.setEnabled(false);
        noMatches.setLayoutResource(R.layout.preference_title_center);
        preferenceScreen.addPreference(noMatches);
        return;
      }
      for (Preference pref : matches) {
        pref.setOrder(Integer.MAX_VALUE);
        preferenceScreen.addPreference(pref);
      }
      // Posted so the scroll runs after the list view has picked up the new results.
      new Handler(Looper.getMainLooper()).post(new ScrollToTopRunnable(AddLanguageFragment.this));
    }

    @Override protected final void onCancelled() {
      if (searchTask == this) {
        searchTask = null;
      }
    }
  }

  static Preference createLanguagePreference(
      LanguageTag languageTag, Context context, Bundle argument) {
    return new LanguagePreference(context, languageTag, argument);
  }

  /**
   * Groups the tags by languageGroup and drops tags with an empty group. A group with one member
   * becomes a plain language preference, and a larger group becomes one entry that opens
   * SubMenuFragment. Groups keep the order of their first tag. Example: A(g1), B(g2), C(g1) gives
   * [g1 group with A and C, B].
   */
  final List<Preference> buildPreferences(Collection<LanguageTag> languages) {
    Map<String, List<LanguageTag>> languageGroups = new ArrayMap<String, List<LanguageTag>>();
    for (LanguageTag languageTag : languages) {
      if (TextUtils.isEmpty(languageTag.languageGroup)) {
        continue;
      }
      List<LanguageTag> langList = languageGroups.get(languageTag.languageGroup);
      if (langList == null) {
        langList = new ArrayList<LanguageTag>();
        languageGroups.put(languageTag.languageGroup, langList);
      }
      langList.add(languageTag);
    }

    Set<String> handledLanguageGroups = new ArraySet<String>();
    List<Preference> preferences = new ArrayList<Preference>();

    for (LanguageTag languageTag : languages) {
      // Set.add returns false for a group already seen, so each group is emitted once.
      if (TextUtils.isEmpty(languageTag.languageGroup)
          || !handledLanguageGroups.add(languageTag.languageGroup)) {
        continue;
      }
      List<LanguageTag> list = languageGroups.get(languageTag.languageGroup);
      if (list == null) {
        continue;
      }
      if (list.size() == 1) {
        LanguageTag lang = list.get(0);
        preferences.add(
            createLanguagePreference(lang, getActivity(), getArguments()));
      } else {
        LanguageGroupPreference preference = new LanguageGroupPreference(getActivity());
        String groupId = languageTag.languageGroup;
        // The group id is parsed as a language tag to get a display name for the group.
        String groupName = LanguageTag.fromString(groupId).getDisplayName(getActivity());
        preference.setTitle(groupName);
        preference.setKey(groupId);
        preference.setLayoutResource(R.layout.preference_icon_end);
        preference.setIcon(R.drawable.quantum_ic_chevron_right_grey600_24);
        preference.setFragment(SubMenuFragment.class.getName());
        // Filled with the group name and the number of languages in it.
        preference.contentDescription = String.format(
            getActivity().getString(
                R.string.add_language_group_preference_content_description), groupName, list.size());
        ArrayList<String> languageGroupList = new ArrayList<>();
        for (LanguageTag langGroup : list) {
          languageGroupList.add(langGroup.toString());
        }
        Bundle extra = preference.getExtras();
        Bundle argument = getArguments();
        // The fragment's arguments are copied into the extras, which become SubMenuFragment's
        // arguments. The language list is put afterwards, so it wins over any same key in them.
        if (argument != null) {
          extra.putAll(argument);
        }
        extra.putStringArrayList(SubMenuFragment.BUNDLE_KEY, languageGroupList);
        preferences.add(preference);
      }
    }

    return preferences;
  }

  /**
   * A sub menu preference fragment for language group.
   */
  public static final class SubMenuFragment extends PreferenceFragment {

    static final String BUNDLE_KEY = "sub_menu_language_list_key";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle bundle = getArguments();
      ArrayList<String> languageList = bundle.getStringArrayList(BUNDLE_KEY);
      // Without any languages the panel closes itself as cancelled.
      if (languageList == null || languageList.isEmpty()) {
        ((PreferenceActivity) getActivity()).finishPreferencePanel(
            this, Activity.RESULT_CANCELED, new Intent());
        return;
      }

      List<Preference> preferences = new ArrayList<Preference>();
      for (String languageTag : languageList) {
        Preference preference = createLanguagePreference(
            LanguageTag.fromString(languageTag), getActivity(), getArguments());
        preferences.add(preference);
      }

      Collections.sort(preferences, new LanguageNameComparator());

      PreferenceScreen preferenceScreen = getPreferenceScreen();
      if (preferenceScreen == null) {
        preferenceScreen = getPreferenceManager().createPreferenceScreen(getActivity());
        setPreferenceScreen(preferenceScreen);
      }
      for (Preference pref : preferences) {
        // Resets the order so the sorted order is the order on screen.
        pref.setOrder(Integer.MAX_VALUE); // reset preference order
        preferenceScreen.addPreference(pref);
      }
    }

    @Override
    public final boolean onPreferenceTreeClick(
        PreferenceScreen preferenceScreen, Preference preference) {
      ((PreferenceActivity) getActivity()).startPreferencePanel(
          preference.getFragment(), preference.getExtras(), 0, preference.getTitle(), this, 0);
      return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Passes a completed choice up so this submenu closes too.
      if (resultCode == Activity.RESULT_OK) {
        PreferenceActivity preferenceActivity = (PreferenceActivity) getActivity();
        if (preferenceActivity != null) {
          preferenceActivity.finishPreferencePanel(this, Activity.RESULT_OK, new Intent());
        }
      }
    }
  }

  /**
   * Alphabetical order comparator based on language name.
   */
  static final class LanguageNameComparator implements Comparator<Preference> {

    public Collator collator;

    public LanguageNameComparator() {
      collator = Collator.getInstance();
    }

    @Override public int compare(Preference o1, Preference o2) {
      // Every preference must have a title, because a null title would throw here.
      String languageName1 = o1.getTitle().toString();
      String languageName2 = o2.getTitle().toString();
      return collator.compare(languageName1, languageName2);
    }

  }
}
