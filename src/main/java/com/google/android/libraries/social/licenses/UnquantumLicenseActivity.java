package com.google.android.libraries.social.licenses;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import unnamed.License;

/**
 * Shows the text of the licence passed in the "license" extra, read from the raw resource
 * third_party_licenses at the licence's offset and length.
 */
public final class UnquantumLicenseActivity extends Activity {

  /** Reads one licence's text out of the licences raw resource. */
  public static String readLicenseText(Resources resources, String packageName, License license) {
    int id = resources.getIdentifier("third_party_licenses", "raw", packageName);
    byte[] buffer = new byte[license.length];
    try (InputStream in = resources.openRawResource(id)) {
      long skipped = 0;
      while (skipped < license.offset) {
        long n = in.skip(license.offset - skipped);
        if (n <= 0) {
          throw new IOException("License offset past the end");
        }
        skipped += n;
      }
      int read = 0;
      while (read < buffer.length) {
        int n = in.read(buffer, read, buffer.length - read);
        if (n < 0) {
          throw new IOException("License text cut short");
        }
        read += n;
      }
      return new String(buffer, "UTF-8");
    } catch (IOException | Resources.NotFoundException e) {
      throw new IllegalStateException("Unreadable license: " + license.name, e);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    License license = getIntent().getParcelableExtra("license");
    setTitle(license.name);
    if (getActionBar() != null) {
      getActionBar().setDisplayHomeAsUpEnabled(true);
    }
    TextView text = new TextView(this);
    text.setTextIsSelectable(true);
    text.setText(readLicenseText(getResources(), getPackageName(), license));
    ScrollView scroll = new ScrollView(this);
    scroll.addView(text);
    setContentView(scroll);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
