package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Parsed keyboard views are cached as parcels; their state-mapped keys must come back whole. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardViewDefParcelTest {
  private static SoftKeyDef key(int id, int keyCode, String text) {
    ActionDefBuilder action = Action.newBuilder();
    action.action = GestureType.PRESS;
    action.setSingleKeyData(keyCode, text);
    SoftKeyDef.SoftKeyDefBuilder builder = SoftKeyDef.newBuilder();
    builder.id = id;
    return builder.addAction((Action) action.build(), false).addLabel(1, text).build();
  }

  @Test
  public void stateMappedKeysSurviveTheParcel() {
    SoftKeyDef lower = key(10, 45, "q");
    SoftKeyDef upper = key(10, 45, "Q");
    SoftKeyDef comma = key(11, 55, ",");
    LayoutBuilder builder = Layout2.builder();
    builder.keyDefs.put(10, 0, lower);
    builder.keyDefs.put(10, KeyboardState.STATE_SHIFT, upper);
    builder.keyDefs.put(20, 0, new SoftKeyDef[] {lower, comma});
    Layout2 layout = builder.build();

    Parcel parcel = Parcel.obtain();
    layout.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    Layout2 read = Layout2.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    StateMappedValue<SoftKeyDef> qKey = read.keyDefs.softKeyDefs.get(10);
    assertEquals(lower, qKey.get(KeyboardState.STATE_NORMAL));
    assertEquals(upper, qKey.get(KeyboardState.STATE_SHIFT));
    assertEquals("Q", qKey.get(KeyboardState.STATE_SHIFT).getAction(GestureType.PRESS).keyDatas[0].data);
    assertArrayEquals(new SoftKeyDef[] {lower, comma}, read.keyDefs.softKeyDefArrays.get(20).get(0));
  }

  /** A label left unset (a template's label with no parameter given) stays unset under the filter. */
  @Test
  public void filteredKeyKeepsALabelLeftUnset() {
    ActionDefBuilder action = Action.newBuilder();
    action.action = GestureType.PRESS;
    action.setSingleKeyData(45, "q");
    SoftKeyDef.SoftKeyDefBuilder builder = SoftKeyDef.newBuilder();
    builder.setRenderingFilter(true);
    SoftKeyDef key = builder.addAction((Action) action.build(), false).addLabel(1, null).build();
    assertNull(key.labels[0]);
  }
}
