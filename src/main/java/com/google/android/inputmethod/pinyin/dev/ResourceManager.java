/*
 * Keeps one process-wide instance holding a portrait and a landscape Resource, both built up
 * front, and exposes whichever matches the screen. The first choice comes from comparing display
 * width and height. Afterwards, onConfigurationChanged switches by the configuration's orientation
 * and calls each registered listener with the new current resource. Listeners are held through
 * weak references, and any already collected are dropped during notification.
 */
package com.google.android.inputmethod.pinyin.dev;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

public class ResourceManager {
    private static ResourceManager sInstance = null;
    private Context mContext;
    private Resource mCurrentResource;
    private Resource mPortraitResource;
    private Resource mLandscapeResource;
    private LinkedList<WeakReference<OnResourceChangedListener>> mListeners =
            new LinkedList<WeakReference<OnResourceChangedListener>>();

    public interface OnResourceChangedListener {
        abstract void onResourceChanged(Resource resource);
    }

    private ResourceManager(Context context) {
        mContext = context;
        mPortraitResource = new PortraitResource(context);
        mLandscapeResource = new LandscapeResource(context);
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Only a strictly wider display counts as landscape; a square one gets the portrait set.
        if (display.getWidth() > display.getHeight()) {
            mCurrentResource = mLandscapeResource;
        } else {
            mCurrentResource = mPortraitResource;
        }
    }

    /**
     * The context given on the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static final ResourceManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new ResourceManager(context);
        }
        return sInstance;
    }

    public Resource getCurrentResource() {
        return mCurrentResource;
    }

    /**
     * Only a weak reference is kept, so the caller must hold the listener strongly or it may be
     * collected and skipped. Adding the same listener twice makes it get called twice.
     */
    public void addOnResourceChangedListener(OnResourceChangedListener cb) {
        mListeners.add(new WeakReference<OnResourceChangedListener>(cb));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        switch(newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mCurrentResource = mLandscapeResource;
                break;

            case Configuration.ORIENTATION_PORTRAIT:
            // Any orientation value other than landscape, including undefined, selects the
            // portrait set.
            default:
                mCurrentResource = mPortraitResource;
        }

        Iterator<WeakReference<OnResourceChangedListener>> it = mListeners.iterator();
        while (it.hasNext()) {
            WeakReference<OnResourceChangedListener> cbr = it.next();
            OnResourceChangedListener cb = cbr.get();
            if (null == cb) {
                // Removing through the iterator prunes the cleared entry without a
                // ConcurrentModificationException.
                it.remove();
            } else {
                cb.onResourceChanged(mCurrentResource);
            }
        }
    }
}
