/*
 * Adapts the platform DownloadManager to IDownloadManager and holds back downloads until the
 * device is charging. download enqueues a request at once when the request allows battery use or
 * the device is charging. Otherwise the request waits in pendingRequests until
 * PowerConnectedReceiver sees power connected. Enqueueing, cancelling, completion and periodic
 * status checks all become messages to a handler whose callback is the DownloadMessageCallback
 * built in the constructor.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DownloadManagerWrapper
        implements IDownloadManager
{
    public static final long CHECK_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(30L);

    /**
     * Delay before the status-check message (code 1) is delivered; the default is 30000 ms.
     */
    public long checkIntervalMs = DownloadManagerWrapper.CHECK_INTERVAL_MILLIS;
    public Context context;
    public final Handler handler;
    /**
     * Requests waiting for a charger. Access is guarded by synchronizing on the list itself, both
     * here and in PowerConnectedReceiver.
     */
    public final List<DownloadRequest> pendingRequests = new ArrayList();
    public DownloadMessageCallback statusChecker;

    DownloadManagerWrapper(Context context)
    {
        this.context = context;
        this.statusChecker = new DownloadMessageCallback(this.context, this);
        this.handler = TaskScheduler.getInstance(this.context).createHandler("DwldManWrapper", 10, this.statusChecker);

        IntentFilter filter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
        // Power-connected broadcasts trigger the flush of pendingRequests.
        this.context.registerReceiver(new PowerConnectedReceiver(this), filter);
    }

    static boolean isCharging(Context context)
    {
        // With a null receiver, this only returns the sticky battery intent. When none is
        // available, status 1 (BatteryManager's unknown status) is used, which counts as not
        // charging.
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int status;
        if (intent == null)
            status = 1;
        else
            status = intent.getIntExtra("status", -1);
        Logger.debug("DownloadManagerWrapper", "Battery status: %d", new Object[] { Integer.valueOf(status) });
        // 2 and 5 are BatteryManager's charging and full statuses, so a fully charged device on
        // power also counts.
        return (status == 2) || (status == 5);
    }

    @Override
    public final void download(DownloadRequest request) {
        boolean charging = isCharging(this.context);

        Logger.debug("DownloadManagerWrapper", "download() : Charging = %b : Request = %s", new Object[] { Boolean.valueOf(charging), request });

        if ((request.allowDownloadWithBattery) || (charging))
            enqueue(request);
        else
            synchronized (this.pendingRequests) {
                this.pendingRequests.add(request);
            }
    }

    @Override
    public final void cancel(DownloadablePackage packageDef)
    {
        this.handler.sendMessage(this.handler.obtainMessage(2, packageDef));
    }

    @Override
    public final boolean isDownloading(DownloadablePackage p) {
        boolean result = false;
        // Scans the status checker's list, not pendingRequests, so a request still waiting for
        // power reports false.
        Iterator<DownloadRequest> i = statusChecker.pendingRequests.iterator();

        DownloadRequest request;
        do
        {
            if (!i.hasNext()) {
                return result;
            }

            request = i.next();
        }
        while (!request.packageDef.equals(p));

        result = true;
        return result;
    }

    @Override
    public final void handleDownloadComplete(long downloadId) {
        handler.sendMessage(handler.obtainMessage(4, Long.valueOf(downloadId)));
    }

    final void enqueue(DownloadRequest request)
    {
        DownloadManager dm = (DownloadManager)this.context.getSystemService("download");
        long[] downloadIds = new long[request.downloadIds.length];

        for (int i = 0; i < request.uris.length; ++i) {
            // Each Uri becomes its own system download, hidden from the Downloads UI and using the
            // request's notification and metered settings.
            DownloadManager.Request r = new DownloadManager.Request(request.uris[i]).setTitle(request.title).setDescription(request.description).setVisibleInDownloadsUi(false).setNotificationVisibility(request.notificationVisibility).setAllowedOverMetered(request.allowMeteredNetwork);
            try
            {
                downloadIds[i] = dm.enqueue(r);
            } catch (Throwable e) {
                Logger.warning("DownloadManagerWrapper", e, "Failed to enqueue part of %s, cancelling", new Object[] { r });
                // Parts already enqueued for this request, indexes 0 to i-1, are removed so no
                // partial set is left. The request is then dropped without a handler message.
                if (i > 0)
                    dm.remove(Arrays.copyOf(downloadIds, i));

                return;
            }

        }

        // Ids are stored only after every part has been enqueued; message 3 then hands the request
        // to the callback.
        request.downloadIds = downloadIds;
        this.handler.sendMessage(this.handler.obtainMessage(3, request));
    }

    @Override
    public final void stopCheckingDownloadStatus() {
        this.handler.removeMessages(1);
    }

    @Override
    public final void startCheckingDownloadStatus() {
        // The check stops repeated calls from stacking several pending status checks.
        if (!this.handler.hasMessages(1))
            this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.checkIntervalMs);
    }
}
