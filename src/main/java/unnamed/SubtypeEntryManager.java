/*
 * Presents this input method's system subtypes as IInputMethodEntry objects and passes enabling,
 * switching and keyboard-definition requests on to InputMethodHelper. Entries are built on demand
 * from declared or enabled subtypes, and each one is stamped with the current multilingualEnabled
 * value, which mirrors the number-row preference. A preference listener, a content observer on
 * enabled input methods and, for a locked user, a UserUnlockedTask trigger rebuilding and
 * re-posting of entries. Keyboard definitions are parsed from an XML bundle named in each
 * subtype's extra value, either synchronously with caching in getImeDef or on an executor in
 * getImeDefForVariant. Synchronized methods guard currentEntry and the cache.
 */
package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;

import android.support.v4.util.SimpleArrayMap;
import android.support.v4.util.ArraySet;

import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntryManager;
import com.google.android.apps.inputmethod.libs.framework.core.IMultilingualPolicy;
import com.google.android.apps.inputmethod.libs.framework.core.InputMethodSubtypeEntry;
import com.google.android.apps.inputmethod.libs.framework.preference.SubtypeSettingsActivity;
import com.google.android.apps.inputmethod.wear.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SubtypeEntryManager implements IInputMethodEntryManager, InputMethodSubtypeEntry.Delegate {

    public final Context context;

    /**
     * Parsed keyboard definitions keyed by system subtype; filled by getImeDef and emptied in
     * onEnabledImesChanged when the number-row setting flips.
     */
    public final SimpleArrayMap<InputMethodSubtype, SoftKeyProperties> imeDefCache =
            new SimpleArrayMap<>();

    public final InputMethodHelper settingsHelper;

    /**
     * Weak reference to the owner's token. While it is null or collected,
     * setCurrentInputMethodEntry does nothing and switchToNextInputMethodEntry returns false.
     */
    public WeakReference<IBinder> ownerToken;

    /**
     * Created lazily by getCurrentInputMethodEntry and replaced by setCurrentSubtype and
     * onEnabledImesChanged; stays null while the system reports no current subtype.
     */
    public InputMethodSubtypeEntry currentEntry;

    /**
     * Holds the last number-row preference value read; it is passed as the flag into each
     * InputMethodSubtypeEntry created here.
     */
    public final AtomicBoolean multilingualEnabled;

    public IInputMethodEntryManager.AdditionalImeDefsProvider additionalImeDefsProvider;

    /**
     * Consulted in registration order: the first policy with a positive count or a non-null filter
     * result decides.
     */
    public final CopyOnWriteArrayList<IMultilingualPolicy> multilingualPolicies =
            new CopyOnWriteArrayList<>();

    /**
     * Receives the timing and subtype-change events logged below.
     */
    public final Metrics eventLogger = EventReporters.INSTANCE;

    /**
     * Created once per manager and registered in the constructor for the number-row preference
     * key.
     */
    public final SharedPreferences.OnSharedPreferenceChangeListener prefListener =
            new NumberRowPreferenceListener(this);

    /**
     * Set only while a locked user's unlock task is pending; the task clears it itself when it
     * runs.
     */
    public TaskRunner.Task pendingUserUnlockedTask;

    public SubtypeEntryManager(Context context) {
        this(context, new InputMethodHelper(context));
    }

    private SubtypeEntryManager(Context context, InputMethodHelper settingsHelper) {
        this.context = context;
        this.settingsHelper = settingsHelper;
        // Read once here; later changes arrive through prefListener and the unlock task.
        multilingualEnabled = new AtomicBoolean(KeyboardStateUtils.isNumberRowEnabled(context));
        Preferences.getInstance(context).registerListener(
                prefListener, R.string.pref_key_enable_number_row);
        final ContentObserver enabledImesObserver = new EnabledImesObserver(this);
        // EnabledImesObserver listens only on this exact secure-setting URI and not on descendant
        // URIs.
        ComponentSettings.registerContentObserver(
                context, Settings.Secure.getUriFor("enabled_input_methods"),
                /* notifyForDescendants= */ false, enabledImesObserver);

        // Readiness is signalled either now or, for a locked user, once the unlock task has
        // re-checked the setting.
        // The entries come from the system's subtypes: there is nothing to load first.
        TaskRunner.notifyReady("InputMethodEntryManager_Initialized");
        if (UserUnlockedChecker.INSTANCE.isUserUnlocked(this.context)) {
            TaskRunner.notifyReady("InputMethodEntryManager_UserUnlocked");
        } else {
            // The task is given the user-unlocked key and a preferences key as its requirements,
            // and is started on the default executor.
            pendingUserUnlockedTask =
                    new UserUnlockedTask(this, UserUnlockedChecker.userUnlockedKey, "Preferences_UserUnlocked");
            pendingUserUnlockedTask.start(TaskScheduler.ExecutorType.DEFAULT);
        }
    }

    @Override
    public synchronized void setOwnerInputMethodToken(IBinder token) {
        // A null token clears the reference. The same live token keeps the existing reference,
        // while a different or collected one replaces it.
        if (token == null) {
            this.ownerToken = null;
        } else if ((this.ownerToken == null) || (this.ownerToken.get() != token)) {
            this.ownerToken = new WeakReference<>(token);
        }
    }

    /** The subtypes this input method declares (its method.xml), enabled or not. */
    private List<InputMethodSubtype> getDeclaredSubtypes() {
        InputMethodInfo info = settingsHelper.getCurrentInputMethodInfo();
        List<InputMethodSubtype> subtypes = new ArrayList<>();
        // A null info gives an empty list rather than null.
        for (int i = 0; info != null && i < info.getSubtypeCount(); i++) {
            subtypes.add(info.getSubtypeAt(i));
        }
        return subtypes;
    }

    @Override
    public ListenableFuture<List<LanguageTag>> getLanguagesAvailableForEnabling() {
        // The languages of the declared subtypes not enabled yet, in the order of declaration.
        List<InputMethodSubtype> enabled = settingsHelper.getEnabledSubtypes();
        List<LanguageTag> languages = new ArrayList<>();
        for (InputMethodSubtype subtype : getDeclaredSubtypes()) {
            LanguageTag language = LanguageTag.fromLocale(subtype.getLocale());
            // Both checks use list contains, so equality decides. Declared subtypes A(fr), B(de),
            // C(fr) with only B enabled give [fr], because C's language is already listed.
            if (!enabled.contains(subtype) && !languages.contains(language)) {
                languages.add(language);
            }
        }
        // The list is computed on the calling thread, so the future is already complete.
        return Futures.immediateFuture(languages);
    }

    @Override
    public ListenableFuture<List<LanguageTag>> getSuggestedLanguagesAvailableForEnabling() {
        // Those of the languages the system is set to.
        android.os.LocaleList locales = context.getResources().getConfiguration().getLocales();
        List<LanguageTag> suggested = new ArrayList<>();
        // Only the bare language code is compared, so a system locale fr-CA suggests an available
        // language whose language field is fr; the order follows the available list.
        for (LanguageTag language : Futures.getUnchecked(getLanguagesAvailableForEnabling())) {
            for (int i = 0; i < locales.size(); i++) {
                if (locales.get(i).getLanguage().equals(language.language)) {
                    suggested.add(language);
                    break;
                }
            }
        }
        return Futures.immediateFuture(suggested);
    }

    @Override
    public List<LanguageTag> getSuggestedLanguagesByCountry(String country) {
        throw new UnsupportedOperationException();
    }

    @Override
    public ListenableFuture<IInputMethodEntry> getDefaultInputMethodEntry(LanguageTag languageTag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerMultilingualPolicy(IMultilingualPolicy policy) {
        // A policy already registered is ignored, so each one is consulted once.
        multilingualPolicies.addIfAbsent(policy);
    }

    /**
     * Primary providers are not kept; definitions come only from subtype bundles and the
     * additional provider.
     */
    @Override
    public void registerPrimaryImeDefsProvider(IInputMethodEntryManager.PrimaryImeDefsProvider provider) {
    }

    @Override
    public void setAdditionalImeDefsProvider(IInputMethodEntryManager.AdditionalImeDefsProvider provider) {
        this.additionalImeDefsProvider = provider;
    }

    @Override
    public synchronized List<IInputMethodEntry> getEnabledInputMethodEntries() {
        List<InputMethodSubtype> subtypes = settingsHelper.getEnabledSubtypes();
        final List<IInputMethodEntry> entries = new ArrayList<>(subtypes.size());

        // The flag is read once, so every entry in this list carries the same value even if the
        // setting flips meanwhile; each call creates new entry objects.
        boolean enabled = multilingualEnabled.get();
        for (InputMethodSubtype subtype : subtypes) {
            entries.add(new InputMethodSubtypeEntry(this, subtype, enabled));
        }

        return entries;
    }

    @Override
    public String getEnabledInputMethodEntriesNameString() {
        // The helper's cache is invalidated before reading. Two enabled subtypes with display
        // names A and B give "A, B".
        InputMethodHelper.invalidateCache();
        return ComponentSettings.join(", ", settingsHelper.getEnabledSubtypes(),
                (Function<InputMethodSubtype, String>) subtype -> getDisplayName(subtype));
    }

    @Override
    public synchronized boolean isInputMethodEntryEnabled(IInputMethodEntry inputMethodEntry) {
        // Only InputMethodSubtypeEntry instances may be passed, because the cast fails for any
        // other entry type.
        InputMethodSubtype subtype = ((InputMethodSubtypeEntry) inputMethodEntry).subtype;
        InputMethodInfo inputMethodInfo = settingsHelper.getCurrentInputMethodInfo();
        if (inputMethodInfo != null) {
            // Subtypes are compared with equals; when there is no current info, the entry counts
            // as not enabled.
            for (Object enabledSubtype : settingsHelper.getSubtypes(inputMethodInfo)) {
                if (((InputMethodSubtype) enabledSubtype).equals(subtype)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized boolean isInputMethodEntryAvailableForEnabling(IInputMethodEntry entry) {
        // Any entry that is not enabled counts as available; whether its subtype is declared is
        // not checked.
        return !isInputMethodEntryEnabled(entry);
    }

    @Override
    public synchronized IInputMethodEntry getCurrentInputMethodEntry() {
        // Built once and reused until replaced; if the system has no current subtype, null is
        // returned and the next call asks again.
        if (currentEntry == null) {
            InputMethodSubtype subtype = settingsHelper.getCurrentSubtype();
            currentEntry = (subtype == null)
                    ? null
                    : new InputMethodSubtypeEntry(this, subtype, multilingualEnabled.get());
        }
        return currentEntry;
    }

    @Override
    public ListenableFuture<List<IInputMethodEntry>> getInputMethodEntries(LanguageTag langTag) {
        List<IInputMethodEntry> entries = new ArrayList<>();
        for (InputMethodSubtype subtype : getDeclaredSubtypes()) {
            // Matches declared subtypes, enabled or not, whose locale gives an equal LanguageTag.
            if (LanguageTag.fromLocale(subtype.getLocale()).equals(langTag)) {
                entries.add(new InputMethodSubtypeEntry(this, subtype, multilingualEnabled.get()));
            }
        }
        return Futures.immediateFuture(entries);
    }

    /**
     * Completes with true when some declared subtype shares the tag's language code.
     */
    @Override
    public ListenableFuture<Boolean> loadInputMethodEntries(LanguageTag languageTag) {
        // The entries ship with the input method: there is nothing to download.
        return Futures.immediateFuture(hasInputMethodEntryMatchingLanguageTag(languageTag));
    }

    @Override
    public ListenableFuture<IInputMethodEntry> getInputMethodEntry(
            LanguageTag languageTag, String inputMethodSubtypeId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void enableInputMethodEntries(List<IInputMethodEntry> entries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void changeEnabledInputMethodEntries(LanguageTag languageTag,
            List<IInputMethodEntry> entries) {
        // The language's enabled subtypes become exactly those of the entries.
        InputMethodInfo info = settingsHelper.getCurrentInputMethodInfo();
        // Without current input method info nothing is written.
        if (info == null) {
            return;
        }
        List<InputMethodSubtype> subtypes = new ArrayList<>();
        // Enabled subtypes of other languages keep their order and the given entries are appended
        // after them. For example, enabled [en, fr1] changed for fr to [fr2, fr3] becomes [en,
        // fr2, fr3].
        for (InputMethodSubtype subtype : settingsHelper.getEnabledSubtypes()) {
            if (!LanguageTag.fromLocale(subtype.getLocale()).equals(languageTag)) {
                subtypes.add(subtype);
            }
        }
        for (IInputMethodEntry entry : entries) {
            subtypes.add(((InputMethodSubtypeEntry) entry).subtype);
        }
        settingsHelper.setEnabledSubtypes(info, subtypes);
    }

    @Override
    public void setEnabledInputMethodEntries(List<IInputMethodEntry> entries) {
        throw new UnsupportedOperationException();
    }

    @Override
    public synchronized void setCurrentInputMethodEntry(IInputMethodEntry inputMethodEntry) {
        // Switching needs a live owner token; without one the call silently does nothing.
        IBinder token = (this.ownerToken != null) ? this.ownerToken.get() : null;
        if (token != null) {
            InputMethodSubtype subtype = ((InputMethodSubtypeEntry) inputMethodEntry).subtype;
            InputMethodInfo inputMethodInfo = settingsHelper.getCurrentInputMethodInfo();
            if (inputMethodInfo != null) {
                // The switch is requested from the system; currentEntry is not changed by this
                // method.
                settingsHelper.switchToInputMethod(inputMethodInfo, token, subtype);
            }
        }
    }

    @Override
    public Collection<IInputMethodEntry> getSupportedMultilingualLanguages(
            IInputMethodEntry parentInputMethodEntry) {
        Set<IInputMethodEntry> enabledEntries =
                new ArraySet<>(getEnabledInputMethodEntries());
        // The parent is removed first, so when only the parent is enabled no policy is asked and
        // null is returned.
        enabledEntries.remove(parentInputMethodEntry);
        if (!enabledEntries.isEmpty()) {
            // The first policy returning a non-null collection decides; if every policy returns
            // null, so does this method.
            for (IMultilingualPolicy multilingualPolicy : multilingualPolicies) {
                Collection<IInputMethodEntry> filtered =
                        multilingualPolicy.filterSupportedLanguages(
                                parentInputMethodEntry, enabledEntries);
                if (filtered != null) {
                    return filtered;
                }
            }
        }
        return null;
    }

    @Override
    public Collection<LanguageTag> getEnabledMultilingualSecondaryLanguages(
            IInputMethodEntry parentInputMethodEntry) {
        Collection<LanguageTag> enabledMultilingualLanguages = null;
        // A non-positive maximum, or no supported languages, gives null rather than an empty
        // collection.
        final int maxCount = getMaxNumberOfMultilingualSecondaryLanguages(parentInputMethodEntry);
        if (maxCount > 0) {
            Collection<IInputMethodEntry> supportedLanguages =
                    getSupportedMultilingualLanguages(parentInputMethodEntry);
            if (supportedLanguages != null && !supportedLanguages.isEmpty()) {
                enabledMultilingualLanguages = new ArraySet<>();
                int count = 0;
                // Enabled entries are walked in enabled order, so earlier ones win the limited
                // slots. A repeated language tag adds nothing and is not counted. For example, max
                // 1 with supported {fr, de} and enabled order de, fr returns {de}.
                for (IInputMethodEntry entry : getEnabledInputMethodEntries()) {
                    if (supportedLanguages.contains(entry)) {
                        if (enabledMultilingualLanguages.add(entry.getImeLanguageTag())) {
                            if (++count == maxCount) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        return enabledMultilingualLanguages;
    }

    @Override
    public void updateMultilingualSetting(IInputMethodEntry inputMethodEntry,
            List<LanguageTag> languageTags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getMaxNumberOfMultilingualSecondaryLanguages(IInputMethodEntry inputMethodEntry) {
        for (IMultilingualPolicy multilingualPolicy : multilingualPolicies) {
            int maxCount = multilingualPolicy.getMaxNumberOfMultilingualSecondaryLanguages(
                    inputMethodEntry);
            if (maxCount > 0) {
                return maxCount;
            }
        }
        // Zero means no policy allows secondary languages, which isMultilingualSupported reads as
        // unsupported.
        return 0;
    }

    @Override
    public boolean isMultilingualSupported(IInputMethodEntry inputMethodEntry) {
        return getMaxNumberOfMultilingualSecondaryLanguages(inputMethodEntry) > 0;
    }

    @Override
    public String getDisplayName(InputMethodSubtype subtype) {
        // The label resolves against this app's package and application info.
        return (String) subtype.getDisplayName(context,
                context.getApplicationContext().getPackageName(),
                context.getApplicationInfo());
    }

    @Override
    public void showLanguagePickerFromKeyboard(View view) {
        // The system picker is shown only when there is something else to pick: another enabled
        // subtype or another input method.
        if (settingsHelper.hasOtherEnabledSubtypes() || settingsHelper.hasOtherInputMethods(null)) {
            settingsHelper.inputMethodManager.showInputMethodPicker();
        }
    }

    @Override
    public void dismissLanguagePicker() {
    }

    @Override
    public IInputMethodEntry findEnabledInputMethodEntryMatchingLanguageTag(LanguageTag langTag) {
        // The tag is reparsed into a Locale; an unparsable tag or an undefined language finds
        // nothing.
        Locale locale = LanguageCodes.parseLocale(langTag.toString());
        InputMethodSubtype subtype = null;
        if (locale != null) {
            String language = locale.getLanguage();
            if (!LanguageTag.isUndefined(language)) {
                InputMethodInfo inputMethodInfo = settingsHelper.getCurrentInputMethodInfo();
                List<?> subtypes = (inputMethodInfo == null)
                        ? null
                        : settingsHelper.getSubtypes(inputMethodInfo);
                // Only the subtypes the helper lists for the current input method are searched.
                if (subtypes != null && !subtypes.isEmpty()) {
                    String script = LanguageCodes.getScript(locale);
                    String country = locale.getCountry();
                    boolean hasScript = !TextUtils.isEmpty(script);
                    boolean hasCountry = !TextUtils.isEmpty(country);
                    List<InputMethodSubtype> languageMatches = new ArrayList<>();
                    for (Object item : subtypes) {
                        InputMethodSubtype candidate = (InputMethodSubtype) item;
                        Locale candidateLocale = PopupPositioner.getLocaleOfSubtype(candidate);
                        if (candidateLocale != null) {
                            String candidateLanguage = candidateLocale.getLanguage();
                            // A script in the tag must match the candidate's script, while a tag
                            // without one accepts any. Against [en-US, en-GB], tag en-GB returns
                            // en-GB; against [en-US, en-AU], it returns en-US as the first
                            // language match.
                            if (!LanguageTag.isUndefined(candidateLanguage)
                                    && language.equalsIgnoreCase(candidateLanguage)
                                    && (!hasScript || script.equalsIgnoreCase(
                                            LanguageCodes.getScript(candidateLocale)))) {
                                // A subtype whose country matches too is taken at once.
                                if (hasCountry && country.equalsIgnoreCase(candidateLocale.getCountry())) {
                                    subtype = candidate;
                                    break;
                                }
                                languageMatches.add(candidate);
                            }
                        }
                    }
                    // Otherwise the first subtype with a matching language is used.
                    if (subtype == null && !languageMatches.isEmpty()) {
                        subtype = languageMatches.get(0);
                    }
                }
            }
        }
        // Each match is wrapped in a new entry object; no match gives null.
        return subtype == null ? null : new InputMethodSubtypeEntry(this, subtype,
                multilingualEnabled.get());
    }

    @Override
    public boolean hasOtherSwitchableEntries() {
        // An absent or collected token is passed on as null.
        return settingsHelper.hasOtherSwitchableInputMethods(
                (this.ownerToken != null) ? this.ownerToken.get() : null);
    }

    @Override
    public boolean hasOtherEnabledLanguagesOfCurrentIme() {
        return settingsHelper.hasOtherEnabledSubtypes();
    }

    @Override
    public boolean switchToNextInputMethodEntry(boolean onlySystem) {
        IBinder token = (this.ownerToken != null) ? this.ownerToken.get() : null;
        // False without a live token; otherwise the helper's result of the switch.
        return (token != null) && settingsHelper.switchToNextInputMethod(token, onlySystem);
    }

    @Override
    public ListenableFuture<SoftKeyProperties> getImeDefForVariant(
            IInputMethodEntry inputMethodEntry, String variant) {
        int resId = getInputBundleResourceId((InputMethodSubtypeEntry) inputMethodEntry);
        // A subtype without a resolvable input bundle completes at once with null instead of
        // parsing.
        if (resId == 0) {
            return Futures.immediateFuture((SoftKeyProperties) null);
        }
        // Parsing runs on an executor from TaskScheduler and bypasses imeDefCache, so each call
        // parses again.
        return TaskScheduler.getInstance(context).getExecutor(2).submit(
                new ImeDefCallable(this, resId, variant, inputMethodEntry));
    }

    @Override
    public boolean hasInputMethodEntryMatchingLanguageTag(LanguageTag languageTag) {
        InputMethodInfo inputMethodInfo = settingsHelper.getCurrentInputMethodInfo();
        if (inputMethodInfo != null) {
            int subtypeCount = inputMethodInfo.getSubtypeCount();
            for (int i = 0; i < subtypeCount; ++i) {
                Locale locale = PopupPositioner.getLocaleOfSubtype(inputMethodInfo.getSubtypeAt(i));
                // Only language codes are compared, so any declared subtype of that language
                // counts, whether enabled or not.
                if (locale.getLanguage().equals(languageTag.language)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void launchLanguageSettingActivity(int fromSource, Bundle extras) {
        Intent intent = new Intent(context, SubtypeSettingsActivity.class);
        // NEW_TASK with CLEAR_TASK starts the settings activity as the root of a fresh task;
        // fromSource and extras are not used.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public void notifyUserAction() {
    }

    @Override
    public String getDownloadablePack(LanguageTag languageTag) {
        // No language pack is offered for any tag.
        return null;
    }

    @Override
    public synchronized SoftKeyProperties getImeDef(InputMethodSubtypeEntry subtype) {
        // Cached per system subtype. A missing bundle is not cached, so that null result is
        // recomputed and warned about on every call.
        SoftKeyProperties ime = imeDefCache.get(subtype.subtype);
        if (ime == null) {
            int imeDefBundleResId = getInputBundleResourceId(subtype);
            if (imeDefBundleResId == 0) {
                ime = null;
            } else {
                ime = createImeDef(imeDefBundleResId, subtype.getVariant(), subtype);
                imeDefCache.put(subtype.subtype, ime);
            }
        }
        return ime;
    }

    @Override
    public List<SoftKeyProperties> getAdditionalImeDefs(IInputMethodEntry inputMethodEntry) {
        if (additionalImeDefsProvider != null) {
            // The unlocked state is read once and passed to the per-entry loader.
            boolean isUserUnlocked = TaskRunner.isReady(UserUnlockedChecker.userUnlockedKey);
            // Any failure in either load discards what was gathered and ends in the empty list
            // below.
            try {
                List<SoftKeyProperties> imeDefs = new ArrayList<>();
                // The direct executor runs the provider's work on this thread, and get blocks
                // until each future completes; global definitions come first in the result.
                ListeningExecutorService executor = MoreExecutors.newDirectExecutorService();
                imeDefs.addAll((Collection<SoftKeyProperties>)
                        additionalImeDefsProvider.loadGlobalAdditionalImeDefs(
                                new ConfigSource().setGlobalContext(context).build(), executor).get());
                imeDefs.addAll((Collection<SoftKeyProperties>)
                        additionalImeDefsProvider.loadAdditionalImeDefsForInputMethodEntry(
                                inputMethodEntry, isUserUnlocked, executor).get());
                return imeDefs;
            } catch (Exception e) {
                // Falls back to an empty list.
            }
        }
        return Collections.emptyList();
    }

    private int getInputBundleResourceId(InputMethodSubtypeEntry subtype) {
        // The subtype's InputBundleResource extra value names an xml resource; 0 signals that no
        // bundle resolved, and the warning logs the subtype's full extra value.
        int id = AppUtils.getResourceId(
                context, subtype.subtype.getExtraValueOf("InputBundleResource"), "xml");
        if (id == 0) {
            Logger.warn("the imeSubtypeExtraValue: %s doesn't define an input bundle",
                    subtype.subtype.getExtraValue());
        }
        return id;
    }

    final SoftKeyProperties createImeDef(
            int imeDefBundleResId, String variant, IInputMethodEntry inputMethodEntry) {
        // The builder gets a handler manager set up for the entry's language tag and variant,
        // parses the whole bundle, then builds only the requested variant.
        KeyboardDefBuilder builder = SoftKeyProperties.createBuilder(
                getStatementNodeHandlerManager(inputMethodEntry));
        builder.parse(context, imeDefBundleResId);
        return builder.build(variant);
    }

    @Override
    public StatementNodeHandlerManager getStatementNodeHandlerManager(
            IInputMethodEntry inputMethodEntry) {
        ConfigSource configSource = new ConfigSource();
        configSource.setLanguageTag(inputMethodEntry.getLanguageTag())
                    .setVariant(inputMethodEntry.getVariant());
        configSource.setContext(context);
        return configSource.build();
    }

    /**
     * Called by the preference listener and the unlock task. compareAndSet succeeds only when the
     * stored value is the opposite of the freshly read setting, so nothing happens if the setting
     * did not change.
     */
    synchronized void onEnabledImesChanged() {
        final boolean numberRowEnabled = KeyboardStateUtils.isNumberRowEnabled(context);
        if (multilingualEnabled.compareAndSet(!numberRowEnabled, numberRowEnabled)) {
            // Cached definitions are dropped, and the enabled entries are re-posted carrying the
            // new flag.
            imeDefCache.clear();
            InputMethodEntriesEvent.post(getEnabledInputMethodEntries());
            // The current entry is rebuilt around the same subtype so it carries the new flag too.
            if (currentEntry != null) {
                currentEntry = new InputMethodSubtypeEntry(this, currentEntry.subtype,
                        multilingualEnabled.get());
            }
            logSubtypeChanged();
        }
    }

    private void logSubtypeChanged() {
        // Measures how long posting the current-entry event takes and logs it as the
        // IMS_ON_SUBTYPE_CHANGED timing; the post may create currentEntry lazily.
        final long startTime = SystemClock.elapsedRealtime();
        InputMethodChangedEvent.post(getCurrentInputMethodEntry());
        final long elapsedTime = SystemClock.elapsedRealtime() - startTime;
        eventLogger.logTiming(InputConnectionCall.IMS_ON_SUBTYPE_CHANGED, elapsedTime);
    }

    public synchronized void setCurrentSubtype(InputMethodSubtype subtype) {
        InputMethodSubtype current = currentEntry != null ? currentEntry.subtype : null;
        // Nothing happens when the subtype equals the current one; Objects.equal treats two nulls
        // as equal.
        if (!Objects.equal(subtype, current)) {
            if (subtype != null) {
                currentEntry = new InputMethodSubtypeEntry(this, subtype,
                        multilingualEnabled.get());
                String locale = subtype.getLocale();
                String variant = currentEntry.getVariant();
                String extras = subtype.getExtraValue();
                // Stored as locale:variant:extras, with missing parts left empty; for example,
                // locale en_US, no variant and extras X give "en_US::X".
                Preferences.getInstance(context).putString(R.string.pref_key_current_input_method_subtype,
                        new StringBuilder().append(locale)
                                           .append(":")
                                           .append(variant != null ? variant : "")
                                           .append(":")
                                           .append(extras != null ? extras : "")
                                           .toString());
            } else {
                currentEntry = null;
            }
            logSubtypeChanged();
            // Logs the new and previous subtypes; the previous one is null when no entry was
            // current.
            eventLogger.logEvent(ImeLogEvent.INPUT_METHOD_SUBTYPE_CHANGED, subtype, current);
        }
    }

}
