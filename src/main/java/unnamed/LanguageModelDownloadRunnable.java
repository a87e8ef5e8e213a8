/*
 * A named background task that downloads the language model for one locale. It hands a fresh
 * downloader the shared download manager, the LM database and the force-update flag.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;

import java.util.Locale;

/**
 * LM downloader task.
 */
final class LanguageModelDownloadRunnable extends NamedTask {

    public final Context context;
    public final Locale locale;
    public final boolean forceUpdate;

    public LanguageModelDownloadRunnable(Context context, Locale locale) {
        super("LanguageModelDownloadRunnable");
        this.context = context;
        this.locale = locale;
        // The only constructor fixes forceUpdate to true, so every run asks the downloader for a
        // forced update.
        this.forceUpdate = true;
    }

    @Override
    public final void run() {
        IDownloadManager downloadManager = DownloadManagerHolder
                .getInstance(this.context);
        LanguageModelDownloader downloader = new LanguageModelDownloader(this.context);
        downloader.download(this.locale, downloadManager,
                LanguageModelDatabase.getInstance(this.context),
                this.forceUpdate);
    }
}
