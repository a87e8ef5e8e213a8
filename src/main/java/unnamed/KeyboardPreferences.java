package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;

import com.google.android.apps.inputmethod.core.Preferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The keyboard's preferences: the default shared preferences read and written by key string
 * resource, with value lists from array resources and listeners that can be switched off while
 * defaults are written. {@link Preferences} extends it.
 */
public class KeyboardPreferences {

    /** The shared instance of the application, the one {@link Preferences} keeps. */
    public static KeyboardPreferences getInstance(Context context) {
        return Preferences.getInstance(context);
    }

    public final Context context;
    public final Resources resources;
    public final SharedPreferences sharedPreferences;
    /** While false, listeners registered through any instance are not told of changes. */
    public static final AtomicBoolean listenersEnabled = new AtomicBoolean(true);
    // SharedPreferences keeps its listeners weakly; the wrappers are held here.
    private final Map<OnSharedPreferenceChangeListener, OnSharedPreferenceChangeListener> listeners =
            new HashMap<>();

    protected KeyboardPreferences(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void registerListener(final OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener wrapper = new OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                if (listenersEnabled.get()) {
                    listener.onSharedPreferenceChanged(prefs, key);
                }
            }
        };
        synchronized (listeners) {
            OnSharedPreferenceChangeListener old = listeners.put(listener, wrapper);
            if (old != null) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(old);
            }
        }
        sharedPreferences.registerOnSharedPreferenceChangeListener(wrapper);
    }

    public void unregisterListener(OnSharedPreferenceChangeListener listener) {
        OnSharedPreferenceChangeListener wrapper;
        synchronized (listeners) {
            wrapper = listeners.remove(listener);
        }
        if (wrapper != null) {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(wrapper);
        }
    }

    public float getFloat(int keyId, float defValue) {
        try {
            return sharedPreferences.getFloat(resources.getString(keyId), defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    /** Writes a boolean; with {@code commitNow} the write reaches storage before returning. */
    public void setBoolean(int keyId, boolean value, boolean commitNow) {
        SharedPreferences.Editor editor =
                sharedPreferences.edit().putBoolean(resources.getString(keyId), value);
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** Adds the pairs of the array (key string, value) whose keys have no value yet. */
    public void addDefaultValues(int arrayId) {
        addValues(arrayId, false);
    }

    /** Adds the pairs of the array (key string, value), replacing the values there are. */
    public void addForcedValues(int arrayId) {
        addValues(arrayId, true);
    }

    private void addValues(int arrayId, boolean replace) {
        TypedArray array = resources.obtainTypedArray(arrayId);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        try {
            for (int i = 0; i + 1 < array.length(); i += 2) {
                int keyId = array.getResourceId(i, 0);
                int valueId = array.getResourceId(i + 1, 0);
                if (keyId == 0 || !"string".equals(resources.getResourceTypeName(keyId))) {
                    Logger.e("Invalid preference key at %d", i);
                    continue;
                }
                String key = resources.getString(keyId);
                if (!replace && sharedPreferences.contains(key)) {
                    continue;
                }
                String valueType = valueId == 0 ? "" : resources.getResourceTypeName(valueId);
                if ("bool".equals(valueType)) {
                    editor.putBoolean(key, resources.getBoolean(valueId));
                } else if ("integer".equals(valueType)) {
                    editor.putInt(key, resources.getInteger(valueId));
                } else if ("fraction".equals(valueType)) {
                    editor.putFloat(key, resources.getFraction(valueId, 1, 1));
                } else if ("string".equals(valueType)) {
                    editor.putString(key, resources.getString(valueId));
                } else {
                    Logger.e("Unsupported preference value type %s at %d", valueType, i);
                }
            }
        } finally {
            array.recycle();
            editor.apply();
        }
    }
}
