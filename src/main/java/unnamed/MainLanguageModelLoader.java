/*
 * For each requested locale, loads the first usable main language model found among that locale's
 * fallbacks. It schedules a download unless the loaded model is both bundled and installed. Before
 * the loop, it makes sure the LM database holds the union of all fallbacks and reloads it through
 * the facilitator's language model manager if not. For each fallback, bundled compressed models
 * are installed and re-read, and staged models are committed to the cache before the usability
 * check.
 */
package unnamed;

import android.content.Context;

import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * MainLoader task that loads the main LMs for the given locales and
 * schedules downloads where needed.
 */
public final class MainLanguageModelLoader extends NamedTask {

    public Context context;
    public List<Locale> locales;
    public LanguageModelFacilitator dictionaryManager;
    public LanguageModelDatabase dictionaryStore;

    MainLanguageModelLoader(Context context, LanguageModelFacilitator dictionaryManager,
            LanguageModelDatabase dictionaryStore, List<Locale> locales) {
        super("MainLoader");
        this.context = context;
        this.dictionaryManager = dictionaryManager;
        this.dictionaryStore = dictionaryStore;
        this.locales = locales;
    }

    @Override
    public final void run() {
        Logger.info("MainLoader", "Running LM loader for %s", locales);

        // The set merges fallbacks shared by several locales before the single load check.
        Set<Locale> localeFallbacks = new HashSet<>();
        for (Locale locale : locales) {
            localeFallbacks.addAll(LanguageModelDescriptorUtils.getLocaleFallbacks(context, locale));
        }

        // The reload runs once, before the per-locale loop, so later getBestDescriptor calls read
        // the reloaded store.
        if (!this.dictionaryStore.isLoaded(localeFallbacks)) {
            this.dictionaryStore.reload(this.dictionaryManager.languageModelManager, localeFallbacks);
        }

        for (int h = 0; h < locales.size(); h++) {
            Locale locale = locales.get(h);
            LanguageModelDescriptorProtos$LanguageModelDescriptor mainDescriptorToLoad = null;
            Iterator<Locale> fallbacks = LanguageModelDescriptorUtils.getLocaleFallbacks(context, locale).iterator();

            // Use the first usable LM among the locale fallbacks.
            while (fallbacks.hasNext()) {
                Locale fallback = fallbacks.next();
                Logger.info("MainLoader", "Trying LM for %s", fallback);

                LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
                        this.dictionaryStore.getBestDescriptor(fallback);

                // A bundled LM has to be installed first; a staged LM is
                // moved to the cache.
                if (descriptor.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED
                        || descriptor.supportLevel == ResourceInfo.DownloadState.BUNDLED_COMPRESSED_OEM) {
                    Logger.info("MainLoader", "Installing the LM for locale: %s", fallback);
                    // A failed install skips this fallback and moves on to the next one instead of
                    // loading the uninstalled model.
                    if (!LanguageModelDownloader.install(context, "loader",
                            this.dictionaryStore, descriptor,
                            Closeables.DEFAULT,
                            dictionaryManager.languageModelManager,
                            false)) {
                        continue;
                    }

                    // Re-read the descriptor after installing it.
                    descriptor = this.dictionaryStore.getBestDescriptor(fallback);
                }

                if (descriptor.supportLevel == ResourceInfo.DownloadState.STAGED) {
                    Logger.info("MainLoader", "Moving the staged LM to cache");
                    // The committed descriptor replaces the staged one, so the usability check
                    // sees its new state.
                    descriptor = this.dictionaryStore.commitStagedDescriptor(descriptor);
                }

                // An unusable descriptor falls through to the next fallback; if none is usable,
                // nothing is loaded for this locale.
                if (LanguageModelDescriptorUtils.isUsable(descriptor)) {
                    mainDescriptorToLoad = descriptor;
                    break;
                }
            }

            if (mainDescriptorToLoad != null) {
                Logger.info("MainLoader", "Loading the LM to decoder: filepath = %s : status = %d",
                        mainDescriptorToLoad.languageCode, mainDescriptorToLoad.supportLevel.getNumber());
                // A non-MAIN descriptor is logged and then retyped to MAIN, so this task hands
                // only MAIN descriptors to the manager.
                if (mainDescriptorToLoad.type != ResourceInfo.FileType.MAIN) {
                    Logger.warn("MainLoader", "LM Type is not MAIN. %s %d %d",
                            mainDescriptorToLoad.languageCode,
                            mainDescriptorToLoad.type.getNumber(),
                            mainDescriptorToLoad.fileSize);
                    mainDescriptorToLoad.type = ResourceInfo.FileType.MAIN;
                }
                this.dictionaryManager.languageModelManager.loadLanguageModel(mainDescriptorToLoad);
            }

            // At most one download is scheduled per requested locale, not per fallback, and it
            // runs on the facilitator's executor.
            if (!(mainDescriptorToLoad != null
                    && LanguageModelDescriptorUtils.isBundled(mainDescriptorToLoad)
                    && LanguageModelDescriptorUtils.isInstalled(mainDescriptorToLoad))) {

                // No bundled and installed LM was found; schedule a download.
                Logger.info("MainLoader", "Scheduling task to download LM for subtype: %s", locale);
                dictionaryManager.executor.execute(
                        new LanguageModelDownloadRunnable(context, locale));
            }
        }
    }
}
