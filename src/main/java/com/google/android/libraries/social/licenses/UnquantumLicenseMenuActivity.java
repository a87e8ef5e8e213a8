/*
 * Shows the license menu screen. onCreate sets the layout, turns on the action bar's up button
 * when there is an action bar, and adds a LicenseMenuFragment to the container unless one is
 * already there. Picking a license in the fragment calls back onLicenseSelected, which opens
 * UnquantumLicenseActivity with that license under the "license" extra. The up button closes this
 * screen.
 */
package com.google.android.libraries.social.licenses;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.android.libraries.social.licenses.R;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import unnamed.License;
import unnamed.LicenseMenuFragment;
import unnamed.LicenseMenuListener;

public final class UnquantumLicenseMenuActivity extends FragmentActivity implements LicenseMenuListener {

  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.libraries_social_licenses_license_menu_activity);
    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    // After a configuration change the fragment manager restores the earlier fragment into the
    // container, so this check stops a second copy from being added on top of it.
    if (!(fragmentManager.findFragmentById(R.id.license_menu_fragment_container) instanceof LicenseMenuFragment)) {
      LicenseMenuFragment licenseMenuFragment = new LicenseMenuFragment();
      fragmentManager.beginTransaction()
          .add(R.id.license_menu_fragment_container, licenseMenuFragment)
          .commit();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public final void onLicenseSelected(License license) {
    Intent intent = new Intent(this, UnquantumLicenseActivity.class);
    intent.putExtra("license", license);
    startActivity(intent);
  }
}
