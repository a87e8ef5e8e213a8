package com.google.android.apps.inputmethod.libs.hmm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import unnamed.DictSuperpacksManager;
import unnamed.Logger;
import unnamed.NoValidatorException;
import unnamed.PackDataProvider;
import unnamed.ResourcePack;
import unnamed.SuperpackType;
import unnamed.Superpacks;
import unnamed.SuperpacksManagerBase;

/**
 * Hands the HMM data consumers their primary data: the data provider registered for a language,
 * or the dictionary pack of a language that the dictionary superpack's sync brought, whichever
 * came last. Consumers that asked for the primary data hear when it changes.
 */
public final class HmmDataFacilitator implements SuperpacksManagerBase.OnNewDataAvailableListener {
  /** Uses the primary data; told when new primary data is there. */
  public interface IHmmDataConsumer {
    void onPrimaryDataInitialized();
  }

  private static HmmDataFacilitator instance;

  public final Context context;
  public final DictSuperpacksManager superpacksManager;
  private final Map<String, PrimaryDataProvider> providers = new HashMap<>();
  private final Set<IHmmDataConsumer> consumers = new CopyOnWriteArraySet<>();
  private PrimaryDataProvider primaryDataProvider;

  public static synchronized HmmDataFacilitator getInstance(Context context) {
    if (instance == null) {
      instance = new HmmDataFacilitator(context.getApplicationContext());
    }
    return instance;
  }

  private HmmDataFacilitator(Context context) {
    this.context = context;
    superpacksManager = DictSuperpacksManager.getInstance(context);
    synchronized (superpacksManager.newDataListeners) {
      superpacksManager.newDataListeners.add(this);
    }
  }

  /** The data of a language (a pack name, e.g. "zh_CN"), which becomes the primary data. */
  public void registerDataProvider(String key, PrimaryDataProvider provider) {
    synchronized (this) {
      providers.put(key, provider);
      primaryDataProvider = provider;
    }
    for (IHmmDataConsumer consumer : consumers) {
      consumer.onPrimaryDataInitialized();
    }
  }

  /** The primary data, or null while there is none; the consumer hears of new primary data. */
  public synchronized PrimaryDataProvider getPrimaryDataProvider(IHmmDataConsumer consumer) {
    consumers.add(consumer);
    return primaryDataProvider;
  }

  /** The version of the data held for a key, or -1 when there is none. */
  public synchronized int getDataVersion(String key) {
    PrimaryDataProvider provider = providers.get(key);
    return provider == null ? -1 : provider.getDataInfo().version;
  }

  /** Each dictionary pack that the sync keeps becomes the data of its language. */
  @Override
  public void onNewDataAvailable(SuperpackType type) {
    Superpacks superpacks = superpacksManager.superpacksManager.superpacksRef.get();
    String name = superpacksManager.superpackName;
    try {
      for (ResourcePack pack :
          superpacks.openPacks(name, superpacks.reservations.getReserved(name))) {
        registerDataProvider(pack.label(), new PackDataProvider(
            superpacks.fileStore.getPackFile(pack.key()), pack.toBundle().getInt("version")));
      }
    } catch (NoValidatorException e) {
      Logger.warn("HmmDataFacilitator", e, "Cannot open the packs of %s", name);
    }
  }
}
