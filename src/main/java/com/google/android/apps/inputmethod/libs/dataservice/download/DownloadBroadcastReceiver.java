/*
 * Forwards download-complete broadcasts to the shared download manager, using the download id
 * carried in the intent.
 */
package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.DownloadManagerHolder;
import unnamed.Logger;

public class DownloadBroadcastReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // -1 marks a missing extra; such broadcasts are only logged and never forwarded.
        long longExtra = intent.getLongExtra("extra_download_id", -1);
        Logger.debug("DownloadBroadcast", "onReceive() : DownloadId = %d", Long.valueOf(longExtra));
        if (longExtra != -1) {
            DownloadManagerHolder.getInstance(context).handleDownloadComplete(longExtra);
        }
    }
}
