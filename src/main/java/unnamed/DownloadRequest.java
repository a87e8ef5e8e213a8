/*
 * Describes one package download: its source URIs, the system download options, its listeners, and
 * per-URI state that DownloadMessageCallback fills in and reads.
 */
package unnamed;

import android.net.Uri;

import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadListener;

public final class DownloadRequest {
    public Uri[] uris;
    public boolean allowMeteredNetwork = true;
    public boolean allowDownloadWithBattery = true;
    public int notificationVisibility = 0;
    public String title;
    public String description;
    public DownloadablePackage packageDef;
    public UpdateInfo info;
    public DownloadListener[] listeners;
    public long[] downloadIds;
    public boolean[] completed;

    /**
     * Allocates downloadIds and completed with the same length as the URIs, so index i in all
     * three arrays refers to the same file. Calling it again discards earlier ids and flags.
     */
    public final DownloadRequest setUris(Uri ... uriArray) {
        this.uris = uriArray;
        this.downloadIds = new long[uriArray.length];
        this.completed = new boolean[uriArray.length];
        return this;
    }

    @Override
    public final String toString() {
        // uris must be set before this is called. Each URI is followed by a comma, so two URIs
        // print as uris=(a,b,).
        StringBuilder sb = new StringBuilder();

        sb.append("uris=(");
        for (Uri uri : this.uris) {
            sb.append(uri).append(",");
        }
        sb.append(") ");
        sb.append("title=").append(this.title).append(" ");
        sb.append("description=").append(this.description).append(" ");
        sb.append("notificationVisibility=").append(this.notificationVisibility).append(" ");
        sb.append("allowMeteredNetwork=").append(this.allowMeteredNetwork).append(" ");
        sb.append("allowDownloadWithBattery=").append(this.allowDownloadWithBattery);

        return sb.toString();
    }
}
