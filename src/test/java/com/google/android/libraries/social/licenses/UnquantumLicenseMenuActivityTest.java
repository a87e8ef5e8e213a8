package com.google.android.libraries.social.licenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnquantumLicenseMenuActivityTest {

  @Test
  public void pickingALicenseShowsItsText() {
    UnquantumLicenseMenuActivity menu =
        Robolectric.buildActivity(UnquantumLicenseMenuActivity.class).setup().get();
    ListView list = (ListView) menu.getSupportFragmentManager()
        .findFragmentById(R.id.license_menu_fragment_container).getView();
    assertEquals("protobuf-javanano", list.getItemAtPosition(0).toString());

    list.performItemClick(null, 0, 0);
    Intent next = shadowOf(menu).getNextStartedActivity();
    assertEquals(UnquantumLicenseActivity.class.getName(), next.getComponent().getClassName());

    UnquantumLicenseActivity shown =
        Robolectric.buildActivity(UnquantumLicenseActivity.class, next).setup().get();
    ScrollView scroll =
        (ScrollView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
    String text = ((TextView) scroll.getChildAt(0)).getText().toString();
    assertTrue(text, text.startsWith("Apache License 2.0"));
    assertEquals("protobuf-javanano", shown.getTitle().toString());
  }
}
