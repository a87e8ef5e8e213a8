package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.KeyIntention;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class KeyDataTest {

  private static KeyData parcelAndRead(KeyData keyData) {
    Parcel parcel = Parcel.obtain();
    try {
      keyData.writeToParcel(parcel, 0);
      parcel.setDataPosition(0);
      return (KeyData) KeyData.CREATOR.createFromParcel(parcel);
    } finally {
      parcel.recycle();
    }
  }

  /** Key data of cached keyboard definitions comes back equal from its parcel. */
  @Test
  public void parcel_roundTripKeepsCodeIntentionAndText() {
    KeyData keyData = new KeyData(-10009, KeyIntention.COMMIT, "ni");

    KeyData read = parcelAndRead(keyData);

    assertEquals(keyData, read);
    assertEquals(-10009, read.keyCode);
    assertEquals(KeyIntention.COMMIT, read.intention);
    assertEquals("ni", read.data);
  }

  /** Only text survives parceling: other data, and a missing intention, come back as null. */
  @Test
  public void parcel_dropsDataThatIsNotText() {
    KeyData read = parcelAndRead(new KeyData(29, null, Integer.valueOf(7)));

    assertEquals(29, read.keyCode);
    assertNull(read.intention);
    assertNull(read.data);
  }
}
