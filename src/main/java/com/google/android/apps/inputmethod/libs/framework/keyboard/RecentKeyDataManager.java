/*
 * Keeps one recent-keys store per keyboard in a static registry, created on demand by getInstance.
 * Each store loads its keys from preferences when it is built. It reads the current preference
 * key, or else moves data from a legacy upper-cased key to the current one. Keys live in an LRU
 * cache of at most 68 entries, keyed by press value. getRecentKeyData returns them most recent
 * first. save writes the cache back only when dirty is set. releaseAll saves and empties every
 * store and clears the registry.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.util.LruCache;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.ActionDefBuilder;
import unnamed.ActionsMode;
import unnamed.GestureType;
import android.util.ArrayMap;
import unnamed.Keyboard2;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.KeyIntention;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.RecentKeysSerializer;
import unnamed.SoftKeyActionDefs;

/**
 * Manages recently used keys, one instance per keyboard.
 */
public final class RecentKeyDataManager {

    /**
     * A listener to receive key data update events.
     */
    public static interface OnRecentKeyDataChangedListener {
        /**
         * Called when key data has been updated.
         */
        void onKeyDataChanged();
    }

    /**
     * A null keyboardId is a valid key here; the constructor names it "default".
     */
    public static final ArrayMap<Keyboard2, RecentKeyDataManager> instances =
            new ArrayMap<>();

    /**
     * Get (or create) instance of data manager.
     * Release it using {@link #releaseAll} during system tear down.
     *
     * @param context Context used to obtain the preferences.
     * @return a {@code RecentKeyDataManager} instance.
     */
    public static RecentKeyDataManager getInstance(Context context, Keyboard2 keyboardId) {
        RecentKeyDataManager dataManager = instances.get(keyboardId);
        if (dataManager == null) {
            dataManager = new RecentKeyDataManager(Preferences.getInstance(context), keyboardId);
            instances.put(keyboardId, dataManager);
        }
        return dataManager;
    }

    /**
     * Release all instances.
     */
    public static void releaseAll() {
        for (int i = 0; i < instances.size(); i++) {
            RecentKeyDataManager instance = instances.valueAt(i);
            // Saving must come before evictAll, otherwise a dirty store would write an empty list
            // and lose its keys.
            instance.save();  // Save data during release.
            instance.recentKeys.evictAll();
        }
        instances.clear();
    }

    /** Max number of recently used keys to remember (only first {@code MAX_RECENT_KEYS} that will remain due to a LRU strategy). */
    private static final int MAX_RECENT_KEYS = 68;

    public final Preferences preferences;
    public final String preferenceKey;
    public final String legacyPreferenceKey;
    /**
     * Backed by a WeakHashMap, so an entry disappears once its listener is otherwise unreachable.
     */
    public final Set<OnRecentKeyDataChangedListener> listeners =
            Collections.newSetFromMap(new WeakHashMap<OnRecentKeyDataChangedListener, Boolean>());

    /**
     * Recently used keys. A map of press value to {@link SoftKeyActionDefs}.
     */
    public final LruCache<String, SoftKeyActionDefs> recentKeys =
            new LruCache<>(MAX_RECENT_KEYS);

    /**
     * save writes only while this is true and clears it after writing.
     */
    public boolean dirty;

    private RecentKeyDataManager(Preferences preferences, Keyboard2 keyboardId) {
        String keyboardName = keyboardId == null ? "default" : keyboardId.toString();
        // For a keyboardId whose string form is "qwerty", this gives "recent_softkeys_qwerty" and
        // legacy "recent_softkeys_QWERTY"; for null, both are "recent_softkeys_default".
        preferenceKey = new StringBuilder().append("recent_softkeys_").append(keyboardName)
                .toString();
        legacyPreferenceKey = new StringBuilder().append("recent_softkeys_").append(
                keyboardId == null ? "default" : keyboardName.toUpperCase(Locale.US)).toString();
        this.preferences = preferences;
        recentKeys.evictAll();

        // Load recently used keys from preferences.
        List<Object> deserialized = null;
        // The current key takes precedence. Legacy data is read only when the current key is
        // absent, and is copied to the current key and removed before parsing. With neither key
        // present, the cache stays empty.
        if (this.preferences.contains(preferenceKey)) {
            deserialized = RecentKeysSerializer.deserialize(this.preferences.getString(preferenceKey, ""));
        } else if (this.preferences.contains(legacyPreferenceKey)) {
            // Migrate legacy data.
            String value = this.preferences.getString(legacyPreferenceKey, "");
            this.preferences.putString(preferenceKey, value);
            this.preferences.remove(legacyPreferenceKey);
            deserialized = RecentKeysSerializer.deserialize(value);
        }
        if (deserialized != null) {
            // Integer entries become a one-code-point string. String entries are used as text.
            // Those two and KeyData are wrapped in a PRESS action that commits the text.
            // SoftKeyActionDefs is used as is, and any other type is skipped.
            for (Object object : deserialized) {
                SoftKeyActionDefs softKeyActionDefs = null;
                if (object instanceof Integer) {
                    int code = (Integer) object;
                    KeyData keyData = new KeyData(ActionCodes.SHORT_TEXT, KeyIntention.COMMIT, new StringBuilder().appendCodePoint(code).toString());
                    ActionDefBuilder builder = new ActionDefBuilder();
                    builder.action = GestureType.PRESS;
                    builder.keyDatas = new KeyData[]{keyData};
                    Action action = builder.build();
                    // An entry whose action fails to build is skipped.
                    if (action != null) {
                        softKeyActionDefs = new SoftKeyActionDefs(ActionsMode.COMMITTED_ACTION_ONLY, keyData, action);
                    }
                } else if (object instanceof String) {
                    String keyValue = (String) object;
                    KeyData keyData = new KeyData(ActionCodes.SHORT_TEXT, KeyIntention.COMMIT, keyValue);
                    ActionDefBuilder builder = new ActionDefBuilder();
                    builder.action = GestureType.PRESS;
                    builder.keyDatas = new KeyData[]{keyData};
                    Action action = builder.build();
                    if (action != null) {
                        softKeyActionDefs = new SoftKeyActionDefs(ActionsMode.COMMITTED_ACTION_ONLY, keyData, action);
                    }
                } else if (object instanceof KeyData) {
                    KeyData keyData = (KeyData) object;
                    ActionDefBuilder builder = new ActionDefBuilder();
                    builder.action = GestureType.PRESS;
                    builder.keyDatas = new KeyData[]{keyData};
                    Action action = builder.build();
                    if (action != null) {
                        softKeyActionDefs = new SoftKeyActionDefs(ActionsMode.COMMITTED_ACTION_ONLY, keyData, action);
                    }
                } else if (object instanceof SoftKeyActionDefs) {
                    softKeyActionDefs = (SoftKeyActionDefs) object;
                }
                if (null != softKeyActionDefs) {
                    String primaryKeyValue = softKeyActionDefs.getPressValue();
                    // Entries without a press value cannot be keyed and are dropped.
                    if (primaryKeyValue != null) {
                        // Entries are put in stored order, so the last one counts as most recent.
                        // A repeated press value replaces the earlier entry, and past 68 entries
                        // the earliest ones are evicted.
                        recentKeys.put(primaryKeyValue, softKeyActionDefs);
                    }
                }
            }
        }
    }

    /**
     * Returns the remembered keys, most recently used first.
     */
    public final SoftKeyActionDefs[] getRecentKeyData() {
        // The snapshot lists least recently used first, so filling from the end reverses it: a
        // snapshot [a, b, c] yields [c, b, a].
        SoftKeyActionDefs[] recentKeyData = new SoftKeyActionDefs[recentKeys.size()];
        int index = recentKeys.size();
        for (SoftKeyActionDefs softKeyActionDefs : recentKeys.snapshot().values()) {
            index--;
            recentKeyData[index] = softKeyActionDefs;
        }
        return recentKeyData;
    }

    /**
     * Save remembered key data to shared preferences.
     */
    public final void save() {
        if (dirty) {
            // Saved in snapshot order, least recent first, so reloading through put in the
            // constructor restores the same recency order.
            preferences.putString(preferenceKey, RecentKeysSerializer.serialize(recentKeys.snapshot().values().iterator()));
            dirty = false;
        }
    }

}
