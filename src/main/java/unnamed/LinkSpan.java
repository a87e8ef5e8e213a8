package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Link span that opens the second given URL when clicked.
 */
public final class LinkSpan extends URLSpan {

    public final String url;
    public final Context context;
    public final Runnable callback;

    /**
     * @param url The URL passed to the super constructor.
     * @param openUrl The URL to open.
     * @param context A context for sending the intent.
     * @param callback Not stored; the span is created without a callback.
     */
    public LinkSpan(String url, String openUrl, Context context, Runnable callback) {
        // The superclass keeps the first URL, so getURL() reports it, while clicks open openUrl.
        super(url);
        this.url = openUrl;
        this.context = context;
        this.callback = null;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // If there is a callback run it
        if (callback != null) {
            callback.run();
        }
    }
}
