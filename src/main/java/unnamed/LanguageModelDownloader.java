package unnamed;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;

import java.io.File;
import java.util.Collections;
import java.util.Locale;

/**
 * Brings language model files into the cache: a bundled file by copying it there, a published
 * one by handing its address to the download manager.
 */
public final class LanguageModelDownloader {

  public final Context context;

  public LanguageModelDownloader(Context context) {
    this.context = context;
  }

  /**
   * Copies the descriptor's file into the locale's cache path and reloads the database for that
   * locale; false when the copy fails.
   */
  public static boolean install(Context context, String tag, LanguageModelDatabase store,
      LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor, Closeables files,
      Delight4DecoderWrapper manager, boolean force) {
    Locale locale = new Locale(descriptor.languageCode);
    File target = new File(LmCachePaths.getCachePath(context, locale));
    if (target.exists() && !force) {
      return true;
    }
    if (descriptor.filePath == null || !files.copy(new File(descriptor.filePath), target)) {
      Logger.warn("LanguageModelDownloader", "%s: failed to install %s", tag, descriptor.filePath);
      return false;
    }
    store.reload(manager, Collections.singleton(locale));
    return true;
  }

  /**
   * Asks the download manager for the newest model that the metadata lists for the locale,
   * unless that version is already cached and no update is forced.
   */
  public void download(Locale locale, IDownloadManager downloadManager,
      LanguageModelDatabase store, boolean forceUpdate) {
    LanguageModelDatabase.FindResult best = store.findBestLanguageModel(locale);
    ProfileEntry entry = best.metadata;
    if (entry == null || entry.source.isEmpty()
        || (!forceUpdate && best.descriptor.supportLevel == ResourceInfo.DownloadState.CACHED)) {
      return;
    }
    DownloadRequest request = new DownloadRequest().setUris(Uri.parse(entry.source));
    request.title = entry.detail;
    store.markDownloading(locale, entry.createdAt);
    downloadManager.download(request);
  }
}
