/*
 * A CheckBox that mirrors one boolean preference. Its key comes from the "pref_key" layout
 * attribute and its fallback value from the "default" attribute. After inflation it attaches a
 * PreferenceCheckChangeListener and loads the stored value. It reloads that value whenever the
 * window regains focus.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import unnamed.ResourceAttrUtils;
import unnamed.PreferenceCheckChangeListener;
import com.google.android.apps.inputmethod.core.Preferences;

public class PreferenceCheckBox extends CheckBox {
    private String prefKey;
    private boolean defaultChecked;

    // Gives the checked-change listener access to the preference key.
    public static String getPrefKey(PreferenceCheckBox box) {
        return box.prefKey;
    }

    /**
     * Built without attributes, prefKey stays null and defaultChecked stays false.
     */
    public PreferenceCheckBox(Context context) {
        super(context);
    }

    public PreferenceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public PreferenceCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Both attributes are looked up with a null namespace, so they are read by bare name.
        prefKey = ResourceAttrUtils.getStringAttribute(context, attrs, null, "pref_key");
        defaultChecked = ResourceAttrUtils.getBooleanAttribute(context, attrs, null, "default", false);
    }

    @Override
    protected void onFinishInflate() {
        // The listener is attached before the first load, so the first setChecked also reaches it
        // whenever it changes the state.
        setOnCheckedChangeListener(new PreferenceCheckChangeListener(this));
        updateChecked();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Reloading on focus shows any value changed elsewhere while this window was in the
        // background.
        if (hasWindowFocus) {
            updateChecked();
        }
    }

    private void updateChecked() {
        setChecked(Preferences.getInstance(getContext()).getBoolean(prefKey, defaultChecked));
    }
}
