/*
 * Shows the primes_event_activity layout and puts a PrimesEventFragment into its main_fragment
 * container.
 */
package com.google.android.libraries.performance.primes.debug;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.inputmethod.pinyin.R;

import unnamed.PrimesEventFragment;

public final class PrimesEventActivity extends FragmentActivity {
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primes_event_activity);
        // When the activity is recreated, the fragment manager restores the fragment that was
        // already added. Adding one only on a fresh start prevents duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, new PrimesEventFragment()).commit();
        }
    }
}
