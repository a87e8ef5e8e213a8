package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PopupShowable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Action;
import unnamed.GestureType;
import unnamed.KeyboardOptions;
import unnamed.KeyboardState;
import unnamed.Layout2;

/** A long press on a letter of the English keyboard pops up its digit, as its definition says. */
@RunWith(RobolectricTestRunner.class)
public class LongPressPopupTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void longPressPopupShowsAndGivesTheAlternative() {
    KeyboardOptions options =
        KeyboardOptions.newBuilder().loadCode(context, R.xml.kbd_en_qwerty).build();
    Action longPress = null;
    for (Layout2 layout : options.layouts) {
      if (layout.type == Layout2.SectionType.BODY) {
        longPress = layout.keyDefs.softKeyDefs.get(R.id.key_pos_0_1)
            .get(KeyboardState.STATE_NORMAL).getAction(GestureType.LONG_PRESS);
      }
    }
    assertNotNull(longPress);
    // The keyboard's popup layout, as the popup controller inflates it.
    View popup = View.inflate(context, options.popupLayout, null);
    SoftKeyView anchor = new SoftKeyView(context);
    KeyData chosen = ((PopupShowable) popup)
        .init(null, anchor, 0, 0, longPress, new int[3], true);
    assertEquals("2", chosen.data);
    assertEquals("2", ((TextView) popup.findViewById(R.id.label)).getText().toString());
    assertEquals(chosen, ((PopupShowable) popup).handle(0, 0, true));
  }
}
