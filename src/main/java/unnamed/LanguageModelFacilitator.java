package unnamed;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.common.collect.ImmutableMap;

import static unnamed.ResourceInfo.ProcessingState.DECODING;
import static unnamed.ResourceInfo.ProcessingState.UNUSED;

import android.content.Context;
import android.util.Pair;
import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;
import com.google.android.apps.inputmethod.libs.delight4.FakeKeyboardLayoutProvider;
import com.google.android.apps.inputmethod.libs.delight4.IDynamicLanguageModelProvider;
import com.google.android.apps.inputmethod.wear.pinyin.R;
import com.google.android.keyboard.client.delight4.Decoder;
import com.google.android.keyboard.client.delight4.DynamicLm;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ResourceInfo.FileType;
import unnamed.ResourceInfo.ProcessingState;

/**
 * Coordinates loading and unloading of the language models used by the Delight4 decoder,
 * including the main, personal, contacts, user history and external dynamic models.
 */
public class LanguageModelFacilitator
    implements SharedPreferences.OnSharedPreferenceChangeListener, DownloadListener {
  private static final String TAG = "Delight4Facilitator";

  private static final String IM_USE_PERSONAL_LM = "pref_key_use_personalized_dicts";

  /** Static instance for the singleton. */
  public static LanguageModelFacilitator sInstance;

  /**
   * Loads the static instance and returns it.
   *
   * @param context The current context.
   * @return The single instance.
   */
  public static LanguageModelFacilitator getOrCreateInstance(Context context) {
    // The class-level lock means only one instance is ever created, even with concurrent first
    // callers. Later calls ignore their context argument.
    synchronized (LanguageModelFacilitator.class) {
      if (null == sInstance) {
        sInstance = new LanguageModelFacilitator(context, new AppUtils());
      }
      return sInstance;
    }
  }

  /**
   * Returns the single instance of this class.
   *
   * @return The single instance of this class.
   */
  public static LanguageModelFacilitator getInstance() {
    // Returns null until getOrCreateInstance has run once.
    synchronized (LanguageModelFacilitator.class) {
      return sInstance;
    }
  }

  /** Manages the decoder. */
  public final Delight4DecoderWrapper languageModelManager;
  /** The {@link DynamicLm} handed out on resource requests. */
  public final DynamicLm dynamicLm;
  /** The current locales. */
  public final List<Locale> locales;


  /** Wraps SharedPreferences for convenient lookups of strings or string resources. */
  public final Preferences sharedPrefs;

  /** Language model descriptors and their processing states, keyed by descriptor. */
  public final HashMap<String, Pair<LanguageModelDescriptorProtos$LanguageModelDescriptor, ProcessingState>>
      descriptorStates;

  /** Information about which data are currently being used. */
  public HashMap<String, Boolean> resourceInUse;

  /** The personal dictionary manager. */
  public final PersonalDictStore personalDictStore;

  /** Listener for personal dictionary sync signal. */
  public final PersonalSyncListener syncListener;

  /** The context. */
  public final Context context;

  /** The executor service. */
  public final ScheduledThreadPoolExecutor executor;

  public final ContactsDictionaryProvider contactsModel;

  public ScheduledFuture<?> flushFuture = null;

  /** The manager helper that constructs appropriate loader tasks. */
  public final LanguageModelLoaderManager dictionaryLoaders;

  /** External dynamic language model providers. */
  public final Map<String, IDynamicLanguageModelProvider> externalProviders;

  /** Whether {@link #initializeForIme} has been called. */
  public final AtomicBoolean imeInitialized = new AtomicBoolean(false);

  /** Whether the currently loaded locales are stale. This can happen due to a download. */
  public final AtomicBoolean localesStale = new AtomicBoolean(false);

  /** Returns the descriptors of supported types that are marked as decoding. */
  public final synchronized Set<LanguageModelDescriptorProtos$LanguageModelDescriptor> getActiveDescriptors() {
    // This builds a fresh set, so callers may change states while iterating it without disturbing
    // descriptorStates.
    Set<LanguageModelDescriptorProtos$LanguageModelDescriptor> descriptors = new HashSet<>();

    for (Pair<LanguageModelDescriptorProtos$LanguageModelDescriptor, ProcessingState> p :
        descriptorStates.values()) {
      boolean supported = false;
      // A decoding descriptor whose type is not in supportedTypes is left out of the result.
      for (FileType type : LanguageModelDescriptorUtils.supportedTypes) {
        if (type.equals(p.first.type)) {
          supported = true;
          break;
        }
      }
      if (supported && DECODING.equals(p.second)) {
        descriptors.add(p.first);
      }
    }

    return descriptors;
  }

  private LanguageModelFacilitator(Context context, AppUtils appUtils) {
    this(
        context,
        new PersonalDictStore(context),
        new ContactsDictionaryProvider(context, appUtils),
        new Delight4DecoderWrapper(context, createDecoder(), new SpellCheckService(context)),
        new DynamicLm(),
        LanguageModelLoaderManager.getInstance(context),
        Preferences.getInstance(context),
        TaskScheduler.getInstance(context).newScheduledThreadPoolExecutor("Delight4Facilitator", 2, 1));

    new InputMethodHelper(context);

    // Changes to these keys are handled in onSharedPreferenceChanged. They are ignored until
    // initializeForIme has set locales.
    sharedPrefs.registerListener(this, IM_USE_PERSONAL_LM);
    sharedPrefs.registerListener(
        this,
        R.string.pref_key_android_account,
        com.google.android.apps.inputmethod.wear.R.string.pref_key_import_user_contacts,
        com.google.android.apps.inputmethod.wear.R.string.pref_key_enable_shortcuts_dictionary);
    personalDictStore.facilitator = this;

    syncListener.facilitator = this;
    SyncScheduler.getInstance(this.context).addListener(syncListener);
  }

  /** Sets up the {@link SingletonHolder} before the decoder is created. */
  private static Decoder createDecoder() {
    SingletonHolder.getInstance();
    return new Decoder();
  }

  private LanguageModelFacilitator(
      Context context,
      PersonalDictStore personalDictStore,
      ContactsDictionaryProvider contactsDictionaryProvider,
      Delight4DecoderWrapper decoderWrapper,
      DynamicLm dynamicLm,
      LanguageModelLoaderManager dictionaryLoaders,
      Preferences sharedPrefs,
      ScheduledThreadPoolExecutor executor) {
    new UserHistoryFlusher(this, "FlushUserHistory");
    this.locales = new ArrayList<>();
    this.descriptorStates = new HashMap<>();
    this.context = context;
    this.executor = executor;
    this.contactsModel = contactsDictionaryProvider;
    this.languageModelManager = decoderWrapper;
    this.dynamicLm = dynamicLm;
    this.sharedPrefs = sharedPrefs;
    this.resourceInUse = new HashMap<>();
    this.personalDictStore = personalDictStore;
    this.syncListener = new PersonalSyncListener(this.personalDictStore);
    this.dictionaryLoaders = dictionaryLoaders;
    ImmutableMap.Builder<String, IDynamicLanguageModelProvider> providers = new ImmutableMap.Builder<>();

    // Each configured class is created by reflection through a constructor taking one Context. A
    // class that fails to instantiate is logged and skipped, so the others still load.
    for (String lmClassName :
        context.getResources().getStringArray(R.array.external_dynamic_lms)) {
      IDynamicLanguageModelProvider provider =
          (IDynamicLanguageModelProvider) ComponentSettings.instantiate(
              context.getClassLoader(),
              lmClassName,
              new Class<?>[] {Context.class},
              new Object[] {context});
      if (provider != null) {
        providers.put(lmClassName, provider);
      } else {
        Logger.error(TAG, "Failed to create external dynamic LM: %s", lmClassName);
      }
    }

    // The provider map is fixed for the life of the instance, and ExternalLanguageModelLoader
    // walks it on every reset.
    this.externalProviders = providers.build();
  }

  /** Returns locale to determine the default keyboard layout. */
  public final synchronized Locale getCurrentLocale() {
    // Null until initializeForIme has set locales. The first locale is treated as the primary one.
    return locales.isEmpty() ? null : locales.get(0);
  }

  /** Returns the list of current locales. */
  public final synchronized List<Locale> getLocales() {
    // Returns a copy, so holders can iterate it while setLocales clears and refills the live list.
    return new ArrayList<>(locales);
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences prefs, String preferenceKey) {
    // No locales means the IME has not been initialized yet. The loader chain queued by
    // initializeForIme applies the current preferences then.
    Locale currentLocale = getCurrentLocale();
    if (currentLocale == null) {
      return;
    }

    // The user history descriptor depends on the account, so an account change reloads it as well.
    if (IM_USE_PERSONAL_LM.equals(preferenceKey)
        || sharedPrefs.keyEquals(preferenceKey, R.string.pref_key_android_account)) {
      executor.execute(
          new UserHistoryLanguageModelLoader(context, getLocales(), sharedPrefs, this));
    }

    if (IM_USE_PERSONAL_LM.equals(preferenceKey)) {
      executor.execute(new BlacklistLoader(context, getLocales(), sharedPrefs, this));
    }

    if (sharedPrefs.keyEquals(
        preferenceKey, com.google.android.apps.inputmethod.wear.R.string.pref_key_import_user_contacts)) {
      executor.execute(new ContactsLanguageModelLoader(contactsModel, sharedPrefs, this));
    }

    if (sharedPrefs.keyEquals(
        preferenceKey,
        com.google.android.apps.inputmethod.wear.R.string.pref_key_enable_shortcuts_dictionary)) {
      executor.execute(
          new PersonalLanguageModelLoader(context, personalDictStore, sharedPrefs, this));
    }
  }

  /**
   * Initialize the Delight4Facilitator
   *
   * @param state A textEngine client to send results to.
   * @param locales The language locales to decode in.
   */
  public final boolean initializeForIme(TextEngine state, List<Locale> locales) {
    Logger.debug(TAG, "initializeForIme() : Locale = %s", locales);

    imeInitialized.set(true);
    Delight4DecoderWrapper manager = languageModelManager;
    manager.state = state;
    manager.initHandler();

    // List equality depends on order, so the same locales in a different order take the full reset
    // path.
    if (locales.equals(getLocales()) && !localesStale.get()) {
      Logger.debug(TAG, "initializeForIme() : Locale == CurrentLocale");
      // If the locales are equal and the LMs are up to date to the current file versions, only make
      // sure that the LM for the locale is loaded.
      if (!languageModelManager.hasLanguageModelsForLocales(locales)) {
        Runnable r =
            new MainLanguageModelLoader(
                context, this, LanguageModelDatabase.getInstance(context), locales);

        executor.execute(r);
      }
    } else {
      Logger.debug(TAG, "initializeForIme() : Locale != CurrentLocale | Better LM available");

      // SyncLock.LOCK is held for the whole decoder reset and for queuing the loader tasks.
      synchronized (SyncLock.LOCK) {
        FakeKeyboardLayoutProvider fakeProvider = EmptyLayoutProvider.getInstance();
        Logger.debug(TAG, "resetDecoder() : Locale = %s", locales);

        // Reset the decoder for the new locales.
        Delight4DecoderWrapper decoderWrapper = languageModelManager;
        DecoderParams params = new DecoderParams();
        params.localeSpecs = new LocaleSpecProto[locales.size()];
        params.decoderSetting = SystemUtils.getDecoderSetting(context);
        for (int i = 0; i < locales.size(); i++) {
          params.localeSpecs[i] = new LocaleSpec(context, locales.get(i)).proto;
        }
        params.cacheDirPath = LmCachePaths.getCacheDir(context).getAbsolutePath();
        // Under the initialized lock, mark the wrapper uninitialized and start a fresh
        // pending-operation list before the decoder is reset.
        synchronized (decoderWrapper.initialized) {
          decoderWrapper.initialized.set(false);
          decoderWrapper.pendingOperations = new ArrayList<>();
        }
        decoderWrapper.decoder.createOrResetDecoder(params);
        // Reapply the last shortcut map to the freshly reset decoder.
        if (decoderWrapper.shortcutMap != null) {
          decoderWrapper.loadShortcutMap(decoderWrapper.shortcutMap);
        }
        // If the decoder has no layout at all, a fake one from EmptyLayoutProvider is installed.
        if (!decoderWrapper.decoder.hasKeyboardLayout()) {
          Logger.debug("Delight4Decoder", "No Layout found. Using a fake layout.");
          FakeKeyboardLayout fakeKeyboardLayout =
              fakeProvider.getFakeKeyboardLayout(decoderWrapper.context);
          decoderWrapper.decoder.setKeyboardLayout(fakeKeyboardLayout, false);
        }
        // Drop every DECODING entry and all in-use flags, so the loaders below find UNUSED and
        // reload. Entries in UPDATING survive.
        removeDecodingEntries();

        // Locales are stored before the tasks are queued, so loaders that call getLocales see the
        // new list.
        setLocales(locales);
        // Clearing the flag lets the next call with equal locales take the fast path.
        localesStale.set(false);

        // Main model loaders are queued ahead of the blacklist, contacts, personal, user history
        // and external loaders in one ChainedRunnable.
        List<Runnable> tasks = new ArrayList<>();
        tasks.addAll(dictionaryLoaders.createLoaderTasks(this, locales));

        tasks.add(new BlacklistLoader(context, locales, sharedPrefs, this));
        tasks.add(new ContactsLanguageModelLoader(contactsModel, sharedPrefs, this));
        tasks.add(new PersonalLanguageModelLoader(context, personalDictStore, sharedPrefs, this));
        tasks.add(new UserHistoryLanguageModelLoader(context, locales, sharedPrefs, this));
        tasks.add(new ExternalLanguageModelLoader(this));

        Runnable r = new ChainedRunnable("Delight4DecoderChainedRunnable", tasks);
        executor.execute(r);
      }

      UpdateRegistry.getInstance(context).addHandler(new ContactsLmUpdater(context));
    }
    // Always returns true; the loading itself happens later on the executor.
    return true;
  }

  /* Updates the language models when a download succeeded for one of the current locales. */
  @Override
  public void onDownloadSuccess(
      DownloadablePackage updateRequest, UpdateInfo update, File... files) {
    Logger.debug(TAG, "onDownloadSuccess(): %s", updateRequest.locale);
    LanguageTag targetLanguage = updateRequest.locale;

    // Look up the current locale with the downloaded language.
    Locale locale = null;
    // Matching uses the language only, and the first current locale with that language wins. For
    // example, a download for "en" matches en_GB in [fr_FR, en_GB].
    for (Locale l : getLocales()) {
      if (l.getLanguage().equals(targetLanguage.language)) {
        locale = l;
        break;
      }
    }

    // Load the main model if none is loaded yet, otherwise mark the locales as stale.
    if (locale != null) {
      if (!languageModelManager.hasLanguageModelForLanguage(locale.getLanguage())) {
        List<Runnable> list = dictionaryLoaders.createLoaderTasks(this, Collections.singletonList(locale));
        executor.execute(new ChainedRunnable("MainLanguageModelLoaders", list));
      } else {
        // The stale flag forces the next initializeForIme through the full reset, even when the
        // locales are equal, so the new file gets loaded.
        localesStale.set(true);
      }
    }
  }

  @Override
  public void onDownloadFailed(DownloadablePackage updateRequest, UpdateInfo update) {
    Logger.debug(TAG, "onDownloadFailed() %s", updateRequest.locale);
  }

  /** Clear the old decoding entries. */
  private synchronized void removeDecodingEntries() {
    // In-use flags are cleared for every descriptor, not only the decoding ones.
    this.resourceInUse.clear();
    Iterator<Map.Entry<String, Pair<LanguageModelDescriptorProtos$LanguageModelDescriptor, ProcessingState>>> it =
        descriptorStates.entrySet().iterator();

    // Removal goes through the iterator to avoid a ConcurrentModificationException.
    while (it.hasNext()) {
      Map.Entry<String, Pair<LanguageModelDescriptorProtos$LanguageModelDescriptor, ProcessingState>> set =
          it.next();
      if (DECODING.equals(set.getValue().second)) {
        it.remove();
      }
    }
  }

  /**
   * Returns true if the specific language model for a locale is in a specific state.
   *
   * @param descriptor The descriptor to check.
   * @param state The {@link ProcessingState} to check.
   */
  final synchronized boolean isInState(
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, ProcessingState state) {
    // This query has a side effect: an unseen key is recorded as UNUSED. Entries are keyed by the
    // descriptor's languageCode field, so descriptors with equal languageCode share one state.
    ProcessingState curState;
    Pair<LanguageModelDescriptorProtos$LanguageModelDescriptor, ProcessingState> current =
        descriptorStates.get(descriptor.languageCode);

    // Unknown descriptors are registered as unused.
    if (current == null) {
      descriptorStates.put(descriptor.languageCode, Pair.create(descriptor, ProcessingState.UNUSED));
      curState = ProcessingState.UNUSED;
    } else {
      curState = current.second;
    }

    return (curState == state);
  }

  /**
   * Sets the processing state of the data
   *
   * @param descriptor The descriptor to set the state for.
   * @param state The {@link ProcessingState} to set.
   */
  final synchronized void setState(
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, ProcessingState state) {
    // Replaces both the stored descriptor and its state under the languageCode key.
    descriptorStates.remove(descriptor.languageCode);
    descriptorStates.put(descriptor.languageCode, Pair.create(descriptor, state));
  }

  /**
   * Sets the current locales.
   *
   * @param locales The locales to set as the current ones.
   */
  private synchronized void setLocales(List<Locale> locales) {
    // The list is cleared and refilled in place, so the reference returned by getLocales stays
    // valid.
    this.locales.clear();
    this.locales.addAll(locales);
  }

  /**
   * Marks whether the given resource is wanted.
   *
   * @param descriptor The file descriptor to use.
   * @param used Whether it is currently in use.
   */
  final synchronized void setInUse(
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, boolean used) {
    // Keyed by languageCode like descriptorStates; releaseResource reads this flag.
    resourceInUse.put(descriptor.languageCode, used);
  }

  /**
   * Marks the resource as released, loading it back into the decoder if it is still in use.
   *
   * @param d The file descriptor to use.
   */
  public final synchronized void releaseResource(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    // A missing flag counts as not in use. If the model is still wanted it goes back to DECODING
    // and is reloaded; otherwise it stays out of the decoder as UNUSED.
    if (resourceInUse.containsKey(d.languageCode)
        && resourceInUse.get(d.languageCode).booleanValue()) {
      Logger.debug(TAG, "releaseLanguageModelResource() : %s : DECODING", d.type);
      setState(d, DECODING);
      languageModelManager.loadLanguageModel(d);
    } else {
      Logger.debug(TAG, "releaseLanguageModelResource() : %s : UNUSED", d.type);
      setState(d, UNUSED);
    }
  }

  /** Push a new dictionary configuration to the decoder. */
  public final synchronized void updateDictionaryConfig(StringPairMessage dictionaryConfig) {
    languageModelManager.loadShortcutMap(dictionaryConfig);
  }

  /**
   * Request a certain file type.
   *
   * @param d The descriptor for the file entry.
   * @return The dynamic LM to update, or null if the resource is already being updated.
   */
  public final synchronized DynamicLm requestResource(LanguageModelDescriptorProtos$LanguageModelDescriptor d) {
    DynamicLm dynamicLm = null;

    // UNUSED or DECODING moves to UPDATING and receives the DynamicLm. UPDATING returns null, so
    // only one updater holds a descriptor at a time. Updaters finish with releaseResource. An
    // unseen descriptor counts as UNUSED.
    if (isInState(d, ProcessingState.UNUSED)) {
      // If the resource is at the correct state, load it.
      Logger.debug(TAG, "requestLanguageModelResource() : %s : UNUSED", d.type);
      setState(d, ProcessingState.UPDATING);
      // Every descriptor is handed the same DynamicLm instance.
      dynamicLm = this.dynamicLm;
    } else if (isInState(d, ProcessingState.DECODING)) {
      Logger.debug(TAG, "requestLanguageModelResource() : %s : DECODING", d.type);
      // A decoding model is unloaded before it is handed out for update.
      languageModelManager.unloadLanguageModel(d);
      setState(d, ProcessingState.UPDATING);
      dynamicLm = this.dynamicLm;
    } else {
      // The resource is already being updated.
      Logger.warn(TAG, "requestLanguageModelResource() : %s : UPDATING", d.type);
    }

    return dynamicLm;
  }

  public static final class EmojiTableUnloader extends NamedTask {
    public final LanguageModelFacilitator facilitator;

    public EmojiTableUnloader(LanguageModelFacilitator facilitator) {
      super("UnloadEmojiTable");
      this.facilitator = facilitator;
    }

    @Override
    public final void run() {
      // getActiveDescriptors returns a copy, so changing states inside this loop is allowed.
      for (LanguageModelDescriptorProtos$LanguageModelDescriptor data : facilitator.getActiveDescriptors()) {
        if (data.type == FileType.EMOJI_ANNOTATION && facilitator.isInState(data, DECODING)) {
          facilitator.setState(data, UNUSED);

          // Ensure that the loader would set to release the resource.
          facilitator.setInUse(data, false);
          facilitator.languageModelManager.unloadLanguageModel(data);
        }
      }
    }
  }

  /** Loads the language model for emoji annotations if it is present. */
  public static final class EmojiTableLoader extends NamedTask {
    public final Context context;
    public final List<Locale> locales;
    public final LanguageModelFacilitator facilitator;
    public final Closeables closeables;

    public EmojiTableLoader(
        Context context,
        List<Locale> locales,
        LanguageModelFacilitator dictionaryFacilitator,
        Closeables closeables) {
      super("LoadEmojiTable");
      this.context = context;
      this.facilitator = dictionaryFacilitator;
      this.locales = locales;
      this.closeables = closeables;
    }

    @Override
    public final void run() {
      for (Locale locale : locales) {
        File targetFile = LanguageModelDescriptorUtils.getEmojiFile(context, locale);
        LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
            LanguageModelDescriptorUtils.createDescriptor(FileType.EMOJI_ANNOTATION, targetFile, locale);

        // A locale whose file is already decoding is skipped; the remaining locales are still
        // visited.
        if (Closeables.exists(targetFile) && facilitator.isInState(descriptor, DECODING)) {
          // We already have the right file loaded.
          continue;
        }

        // Restore the file from the backup if there is one.
        File backupFile = LanguageModelDescriptorUtils.getEmojiBackupFile(context, locale);
        // A backup file always replaces any existing target file.
        if (Closeables.exists(backupFile)) {
          if (Closeables.exists(targetFile)) {
            closeables.delete(targetFile);
          }

          closeables.copy(backupFile, targetFile);
        }

        // Loads without checking the current state, unlike the other loaders.
        if (Closeables.exists(targetFile)) {
          facilitator.setInUse(descriptor, true);
          facilitator.setState(descriptor, DECODING);
          facilitator.languageModelManager.loadLanguageModel(descriptor);
        }
      }
    }
  }

  /** Runnable which loads all external dynamic LMs provided by {@link IDynamicLanguageModelProvider}s. */
  static final class ExternalLanguageModelLoader extends NamedTask {
    public final LanguageModelFacilitator facilitator;

    ExternalLanguageModelLoader(LanguageModelFacilitator facilitator) {
      super("ExternalLanguageModelLoader");
      this.facilitator = facilitator;
    }

    @Override
    public final void run() {
      Logger.debug(TAG, "Running external language model loader");
      for (IDynamicLanguageModelProvider provider : facilitator.externalProviders.values()) {
        LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
            provider.getLanguageModelDescriptor();
        // Marked in use before the state check. If the model is currently UPDATING,
        // releaseResource will then load it back.
        facilitator.setInUse(descriptor, true);

        // If the model is not unused, do nothing.
        if (!facilitator.isInState(descriptor, UNUSED)) {
          continue;
        }

        // An unavailable provider leaves its model UNUSED but still flagged in use.
        if (provider.isAvailable()) {
          facilitator.setState(descriptor, DECODING);
          facilitator.languageModelManager.loadLanguageModel(descriptor);
        }
      }
    }
  }

  /**
   * Loads the language model referencing the user's typing history. Any loaded user history model
   * is unloaded first, and the models for the current account are loaded if the personalized
   * dictionaries preference is enabled.
   */
  static final class UserHistoryLanguageModelLoader extends NamedTask {
    public final Context context;
    public final List<Locale> locales;
    public final Preferences sharedPrefs;
    public final LanguageModelFacilitator facilitator;

    UserHistoryLanguageModelLoader(
        Context context,
        List<Locale> locales,
        Preferences sharedPrefs,
        LanguageModelFacilitator facilitator) {
      super("UserHistoryLanguageModelLoader");
      this.context = context;
      this.locales = locales;
      this.sharedPrefs = sharedPrefs;
      this.facilitator = facilitator;
    }

    @Override
    public final void run() {
      Logger.debug(TAG, "Running user history language model loader");
      // Every active user history model is dropped, whatever its locale or account, before the
      // current ones load.
      Set<LanguageModelDescriptorProtos$LanguageModelDescriptor> active = facilitator.getActiveDescriptors();

      for (LanguageModelDescriptorProtos$LanguageModelDescriptor data : active) {
        if (FileType.USER_HISTORY.equals(data.type)) {
          facilitator.languageModelManager.unloadLanguageModel(data);

          // Ensure that the user_history dictionary is marked as unused so that the
          // active files checker does not continue believing that we have it loaded.
          facilitator.setState(data, UNUSED);

          // Ensure that the loader would set to release the resource.
          facilitator.setInUse(data, false);
        }
      }

      // When the preference is disabled or unset, nothing is loaded, leaving user history fully
      // unloaded.
      boolean personalDictEnabled =
          sharedPrefs.getBoolean(IM_USE_PERSONAL_LM, false);

      if (personalDictEnabled) {
        for (Locale locale : locales) {
          LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
              LanguageModelDescriptorUtils.makeUserHistoryDescriptor(
                  context,
                  locale,
                  sharedPrefs.getString(R.string.pref_key_android_account, ""));
          facilitator.setInUse(descriptor, true);

          // Only load the model if it is unused.
          if (facilitator.isInState(descriptor, UNUSED)) {
            facilitator.setState(descriptor, ProcessingState.DECODING);
            facilitator.languageModelManager.loadLanguageModel(descriptor);
          }
        }
      }
    }
  }

  /**
   * Personal dictionary loader. Loads the personal dictionaries and their shortcut map when the
   * shortcuts dictionary is enabled, and unloads them otherwise.
   */
  static final class PersonalLanguageModelLoader extends NamedTask {
    public final Context context;
    public final PersonalDictStore personalDictStore;
    public final LanguageModelFacilitator facilitator;
    public final Preferences sharedPrefs;

    PersonalLanguageModelLoader(
        Context context,
        PersonalDictStore personalDictStore,
        Preferences sharedPrefs,
        LanguageModelFacilitator facilitator) {
      super("PersonalLanguageModelLoader");
      this.context = context;
      this.personalDictStore = personalDictStore;
      this.facilitator = facilitator;
      this.sharedPrefs = sharedPrefs;
    }

    @Override
    public final void run() {
      Logger.debug(TAG, "Running personal language model loader");

      // Uses the facilitator's current locales rather than a list fixed when the task was built.
      List<Locale> locales = facilitator.getLocales();
      boolean ensurePresence =
          sharedPrefs.getBoolean(
              com.google.android.apps.inputmethod.wear.R.string.pref_key_enable_shortcuts_dictionary,
              false);

      if (ensurePresence) {
        for (Locale locale : locales) {
          LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
              personalDictStore.getDescriptor(locale);
          // These are marked in use before the early return below, so a later releaseResource call
          // for them still reloads them.
          facilitator.setInUse(descriptor, true);
        }

        boolean localeExists = true;
        for (Locale l : locales) {
          File file =
              new File(LmCachePaths.getCacheDir(personalDictStore.context), PersonalDictStore.fileNameFor(l));
          // Every locale needs both the cache file and an entry in loadedLocaleFiles. One gap
          // stops loading for all locales.
          if (!file.exists() || personalDictStore.loadedLocaleFiles.get(l) == null) {
            localeExists = false;
            break;
          }
        }

        // If a personal dictionary is missing, hand over to the SyncScheduler instead.
        if (!localeExists) {
          SyncScheduler.getInstance(context).schedule();
          return;
        }

        for (Locale locale : locales) {
          LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
              personalDictStore.getDescriptor(locale);
          if (facilitator.isInState(descriptor, UNUSED)) {
            facilitator.setState(descriptor, DECODING);
            facilitator.languageModelManager.loadLanguageModel(descriptor);
          }
        }

        StringPairMessage mapData = personalDictStore.getConfig(locales);

        // A null config leaves the current shortcut map in place.
        if (mapData != null) {
          facilitator.languageModelManager.loadShortcutMap(mapData);
        }
      } else {
        for (Locale locale : locales) {
          LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
              personalDictStore.getDescriptor(locale);
          facilitator.languageModelManager.unloadLanguageModel(descriptor);
          if (facilitator.isInState(descriptor, DECODING)) {
            facilitator.setState(descriptor, UNUSED);
          }

          // Make sure that we set the descriptor as not in use so that the static active LMs
          // check does not think we still have this dictionary loaded.
          facilitator.setInUse(descriptor, false);
        }

        // Reset the shortcut map.
        facilitator.languageModelManager.loadShortcutMap(StringPairMessage.DEFAULT_INSTANCE);
      }
    }
  }

  /**
   * The contacts dictionary loader. Loads the contacts language model when importing user
   * contacts is enabled, and unloads it otherwise.
   */
  static final class ContactsLanguageModelLoader extends NamedTask {
    public final ContactsDictionaryProvider contactsDictionaryProvider;
    public final LanguageModelFacilitator facilitator;
    public final Preferences sharedPrefs;

    ContactsLanguageModelLoader(
        ContactsDictionaryProvider contactsDictionaryProvider,
        Preferences sharedPrefs,
        LanguageModelFacilitator facilitator) {
      super("ContactsLanguageModelLoader");
      this.contactsDictionaryProvider = contactsDictionaryProvider;
      this.facilitator = facilitator;
      this.sharedPrefs = sharedPrefs;
    }

    @Override
    public final void run() {
      Logger.debug(TAG, "Running contacts language model loader");
      LanguageModelDescriptorProtos$LanguageModelDescriptor d = contactsDictionaryProvider.getDescriptor();

      if (sharedPrefs.getBoolean(
          com.google.android.apps.inputmethod.wear.R.string.pref_key_import_user_contacts, false)) {
        // The in-use flag is set even when the dictionary file is missing, so releaseResource
        // treats the model as wanted.
        facilitator.setInUse(d, true);
        if (facilitator.isInState(d, UNUSED)) {
          if (contactsDictionaryProvider.dictFile.exists()) {
            facilitator.setState(d, DECODING);
            facilitator.languageModelManager.loadLanguageModel(d);
          }
        }
      } else {
        // Unload the contacts decoder.
        if (facilitator.isInState(d, DECODING)) {
          facilitator.languageModelManager.unloadLanguageModel(d);
          facilitator.setState(d, UNUSED);
        }
        // Cleared in every case, so a contacts model that is UPDATING ends as UNUSED when
        // released.
        facilitator.setInUse(d, false);
      }
    }
  }

  /** Loads or unloads the blacklist depending on the personalized dictionaries preference. */
  static final class BlacklistLoader extends NamedTask {
    public final Context context;
    public final List<Locale> locales;
    public final Preferences sharedPrefs;
    public final LanguageModelFacilitator facilitator;

    BlacklistLoader(
        Context context,
        List<Locale> locales,
        Preferences sharedPrefs,
        LanguageModelFacilitator facilitator) {
      super("BlacklistLoader");
      this.context = context;
      this.locales = locales;
      this.sharedPrefs = sharedPrefs;
      this.facilitator = facilitator;
    }

    @Override
    public final void run() {
      Logger.debug(TAG, "Running blacklist loader");

      // There is no state tracking here. The blacklist is loaded or unloaded directly for each
      // locale, and the preference is read again for each one.
      for (Locale locale : locales) {
        if (sharedPrefs.getBoolean(IM_USE_PERSONAL_LM, false)) {
          facilitator.languageModelManager.loadLanguageModel(
              LanguageModelDescriptorUtils.makeBlacklistDescriptor(context, locale));
        } else {
          facilitator.languageModelManager.unloadLanguageModel(
              LanguageModelDescriptorUtils.makeBlacklistDescriptor(context, locale));
        }
      }
    }
  }
}
