package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;

import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.KeyboardSnapshotCache;
import unnamed.SnapshotTask;

/**
 * Snapshot taker for keyboard layouts.
 * 
 */
public final class KeyboardSnapshotTaker
{
    public interface SnapshotReceiver
    {
        /**
         * Called when a snapshot is taken.
         * 
         * @param bundle the bundle identifier
         * @param snapshot the snapshot
         */
        void onSnapshotTaken(InputBundle bundle, Bitmap snapshot);
    }

    public final Handler handler = new Handler();
    public final Context context;
    public final KeyboardSnapshotCache snapshotStore;
    public final String tag;

    public SnapshotTask pendingSnapshot;

    /**
     * Constructs a snapshot taker.
     * 
     * @param context the context
     * @param tag the tag to distinguish multiple snapshots built from the same
     *            bundle id
     * @param aspectRatio the value handed to the snapshot cache
     */
    public KeyboardSnapshotTaker(Context context, String tag, float aspectRatio)
    {
        this.context = context;

        // Called only for its effect; the returned instance is not kept.
        Preferences.getInstance(context);

        this.snapshotStore = new KeyboardSnapshotCache(aspectRatio);
        this.tag = tag;
    }

    public final String getSnapshotPath(InputBundle bundle)
    {
        // Appending the tag keeps snapshots of one bundle apart: a definition id "qwerty" with tag
        // "small" gives "qwerty_small".
        String bundleId = String.format("%s_%s", bundle.getId(), tag);
        return KeyboardSnapshotCache.getSnapshotFileName(context, bundleId);
    }
}
