package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.ISuperpacksSetupStrategyProvider;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;

/**
 * The superpack of one kind of data (such as the dictionaries): its specs, slicing strategy and
 * sync. A sync registers the specs with the superpacks manager, registers the manifest when the
 * synced version is older than the configured one, then syncs the packs and tells the listeners
 * of new data.
 */
public abstract class SuperpacksManagerBase implements ISuperpacksSetupStrategyProvider {
    /** Hears that a sync brought new data of a type. */
    public interface OnNewDataAvailableListener {
        void onNewDataAvailable(SuperpackType type);
    }

    public final Context context;
    public final String superpackName;
    public final int manifestUrlId;
    public final int manifestVersionId;
    public final SuperpacksManager superpacksManager;
    public final List<OnNewDataAvailableListener> newDataListeners = new ArrayList<>();

    protected SuperpacksManagerBase(
            Context context, String superpackName, int manifestUrlId, int manifestVersionId) {
        this.context = context;
        this.superpackName = superpackName;
        this.manifestUrlId = manifestUrlId;
        this.manifestVersionId = manifestVersionId;
        this.superpacksManager = SuperpacksManager.getInstance(context);
    }

    protected abstract List<SuperpackSpec> getSuperpackSpecs();

    protected abstract BatchFactory createSlicingStrategy();

    public abstract void notifyNewDataAvailable();

    public abstract void syncIfNeeded();

    @Override
    public final List<SuperpackSpec> getSetupStrategy(Context context) {
        return getSuperpackSpecs();
    }

    /**
     * The manifest's URL: the data pack server that the download manager's setting names, else
     * the configured one.
     */
    final String getManifestUrl() {
        String url = Preferences.getInstance(context).getString(DictionaryManager.UPDATE_URL_KEY, "");
        return TextUtils.isEmpty(url)
                ? ExperimentConfigurationManager.INSTANCE.getString(manifestUrlId) : url;
    }

    public final void sync() {
        ListenableFuture<?> registered;
        // Specs given before Superpacks is set up are configured by its initialization.
        if (superpacksManager.superpacksRef.get() == null) {
            superpacksManager.superpacks.addAll(getSuperpackSpecs());
            registered = Futures.immediateFuture(null);
        } else {
            registered = new SuperpacksRegisterFunction(superpacksManager, getSuperpackSpecs()).apply(null);
        }
        int requiredVersion = (int) ExperimentConfigurationManager.INSTANCE.getLong(manifestVersionId);
        ListenableFuture<?> version = Futures.transformAsync(
                registered, new SuperpackVersionFetcher(this), superpacksManager.executor);
        ListenableFuture<?> manifest = Futures.transformAsync(version,
                new SuperpackManifestRegistrar(this, requiredVersion, getManifestUrl()),
                superpacksManager.executor);
        ListenableFuture<?> synced = Futures.transformAsync(
                manifest, new SuperpackDataLoader(this), superpacksManager.executor);
        Futures.addCallback(synced, new SuperpackSyncCallback(this, superpackName), superpacksManager.executor);
    }
}
