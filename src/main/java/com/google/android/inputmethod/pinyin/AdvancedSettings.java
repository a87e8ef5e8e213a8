/*
 * Holds sync and update settings in static fields, loaded from SharedPreferences when the first
 * getInstance call builds the single instance. getInstance and releaseInstance keep a reference
 * count. Setters only change memory and mark the settings changed, and writeBack commits them when
 * the last reference is released or when called directly. The GUID is generated and saved once on
 * first load, so it stays the same across loads.
 */
package com.google.android.inputmethod.pinyin;

import android.content.SharedPreferences;

import java.util.UUID;

public class AdvancedSettings {
    private static final String CONFIG_UPDATE_KEY = "update";

    private static final String CONFIG_SYNC_KEY = "sync";

    private static final String CONFIG_AUTH_TOKEN_KEY = "token";

    private static final String CONFIG_GUID_KEY = "guid";

    private static final String CONFIG_NEXT_SYNC_SINCE_KEY = "next_sync";

    private static final String CONFIG_LAST_SYNC_TIME_KEY = "last_sync";

    private static final String CONFIG_NEXT_UPDATE_SINCE_KEY = "next_update";

    private static final String CONFIG_LAST_UPDATE_TIME_KEY = "last_update";

    /**
     * All values are static, so the getters and setters work without holding the instance, but
     * only writeBack persists them.
     */
    private static boolean mUpdate;

    private static boolean mSync;

    private static String mAuthToken = "";

    private static String mGuid;

    /**
     * The "since" markers default to 1 and the time stamps to 0, matching the defaults initConfs
     * uses when a key is absent.
     */
    private static long mNextSyncSince = 1;

    private static long mLastSyncTime = 0;

    private static long mNextUpdateSince = 1;

    private static long mLastUpdateTime = 0;

    private static AdvancedSettings mInstance = null;

    private static int mRefCount = 0;

    /**
     * Set by every setter and cleared only when a new instance is built. Once any setter has run,
     * each later writeBack commits again.
     */
    private static boolean mChanged = false;

    private static SharedPreferences mSharedPref = null;

    protected AdvancedSettings(SharedPreferences pref) {
        mSharedPref = pref;
        initConfs();
        // initConfs overwrites every field with stored values, so clearing the flag here drops
        // changes from setters called while no instance existed.
        mChanged = false;
    }

    /**
     * The pref argument is used only when the instance is built; later calls reuse the stored
     * preferences. Each call raises the count and must be matched by one releaseInstance call.
     */
    public static AdvancedSettings getInstance(SharedPreferences pref) {
        if (mInstance == null) {
            mInstance = new AdvancedSettings(pref);
        }
        assert(mSharedPref == pref);
        mRefCount++;
        return mInstance;
    }

    /**
     * Needs mSharedPref, which is only set while an instance exists. The GUID is not written here
     * because initConfs commits it as soon as it is created.
     */
    public static void writeBack() {
        if (mChanged) {
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putBoolean(CONFIG_UPDATE_KEY, mUpdate);
            editor.putBoolean(CONFIG_SYNC_KEY, mSync);
            editor.putString(CONFIG_AUTH_TOKEN_KEY, mAuthToken);
            editor.putLong(CONFIG_NEXT_SYNC_SINCE_KEY, mNextSyncSince);
            editor.putLong(CONFIG_LAST_SYNC_TIME_KEY, mLastSyncTime);
            editor.putLong(CONFIG_NEXT_UPDATE_SINCE_KEY, mNextUpdateSince);
            editor.putLong(CONFIG_LAST_UPDATE_TIME_KEY, mLastUpdateTime);
            editor.commit();
        }
    }

    /**
     * When the count returns to zero, pending changes are committed and the instance and
     * preferences are dropped. The next getInstance then reloads from storage.
     */
    public static void releaseInstance() {
        mRefCount--;
        if (mRefCount == 0) {
            AdvancedSettings.writeBack();
            mInstance = null;
            mSharedPref = null;
        }
    }

    /**
     * Reads all of the configuration variables from the
     * preferences context.
     */
    private void initConfs() {
        mAuthToken = mSharedPref.getString(CONFIG_AUTH_TOKEN_KEY, "");
        mUpdate = mSharedPref.getBoolean(CONFIG_UPDATE_KEY, false);
        mSync = mSharedPref.getBoolean(CONFIG_SYNC_KEY, false);
        mGuid = mSharedPref.getString(CONFIG_GUID_KEY, null);

        // A missing GUID is generated and committed at once, rather than waiting for writeBack, so
        // it persists even if nothing else changes.
        if (mGuid == null) {
            mGuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = mSharedPref.edit();
            editor.putString(CONFIG_GUID_KEY, mGuid);
            editor.commit();
        }

        mNextSyncSince = mSharedPref.getLong(CONFIG_NEXT_SYNC_SINCE_KEY, 1);
        mLastSyncTime = mSharedPref.getLong(CONFIG_LAST_SYNC_TIME_KEY, 0);
        mNextUpdateSince = mSharedPref.getLong(CONFIG_NEXT_UPDATE_SINCE_KEY, 1);
        mLastUpdateTime = mSharedPref.getLong(CONFIG_LAST_UPDATE_TIME_KEY, 0);
    }

    public static boolean getUpdateEnabled() {
      return mUpdate;
    }

    public static void setUpdateEnabled(boolean v) {
      mUpdate = v;
      mChanged = true;
    }

    public static boolean getSyncEnabled() {
        return mSync;
    }

    public static void setSyncEnabled(boolean v) {
        mSync = v;
        mChanged = true;
    }

    /**
     * Gets the auth token for the current user.
     */
    public static String getAuthToken() {
      return mAuthToken;
    }

    /**
     * Sets the authentication token.
     * {@code null} is converted to the empty string ("").
     */
    public static void setAuthToken(String v) {
        mAuthToken = v == null ? "" : v;
        mChanged = true;
    }

    public static String getGuid() {
        return mGuid;
    }

    public static long getNextSyncSince() {
        return mNextSyncSince;
    }

    public static void setNextSyncSince(long ts) {
        mNextSyncSince = ts;
        mChanged = true;
    }

    public static long getLastSyncTime() {
        return mLastSyncTime;
    }

    public static void setLastSyncTime(long ts) {
        mLastSyncTime = ts;
        mChanged = true;
    }

    public static long getNextUpdateSince() {
        return mNextUpdateSince;
    }

    public static void setNextUpdateSince(long ts) {
        mNextUpdateSince = ts;
        mChanged = true;
    }

    public static long getLastUpdateTime() {
        return mLastUpdateTime;
    }

    public static void setLastUpdateTime(long ts) {
        mLastUpdateTime = ts;
        mChanged = true;
    }
}
