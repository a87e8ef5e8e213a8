package com.google.android.apps.inputmethod.libs.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtensionTest;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ActionCodes;
import unnamed.ImeService;
import unnamed.PooledKeyEvent;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
public class StickerExtensionTest {

  @Test
  public void theTextTypedInTheSearchBoxIsShownAsStickersOnEnterAndTheShownOneIsInserted()
      throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    StartCommand.Session session = StartCommand.open(app, ImeService.class);
    ImeService service = (ImeService) session.service;
    StickerExtension extension =
        (StickerExtension) TranslateUIExtensionTest.openAccessPoint(session, "sticker");
    StartCommand.idle();

    // The search box takes the keys while it is shown.
    EditableKeyboard searchKeyboard = (EditableKeyboard) extension.currentKeyboard;
    assertSame(searchKeyboard, service.extensionInputConnectionProvider);
    StartCommand.type(session, "nihao ");
    assertEquals("你好", searchKeyboard.editText.getText().toString());
    assertEquals("", session.field.getText().toString());

    // Enter runs its action, which shows the stickers of the text, a page each.
    StartCommand.type(session, "\n");
    assertTrue(extension.currentKeyboard instanceof StickerKeyboard);
    StickersView stickers = service.inputView.findViewById(R.id.sticker);
    assertEquals(7, stickers.getAdapter().getCount());

    // The insert key saves the shown sticker and commits where it is.
    service.applyEvent(PooledKeyEvent.obtain(new KeyData(-500003, null, null)));
    StartCommand.idle();
    String committed = session.field.getText().toString();
    assertTrue(committed, committed.endsWith(".png"));
    assertTrue(new File(committed).length() > 0);

    // Back in the box, Enter shows the stickers again: the box's action runs once, not a second
    // time on the key's release, which the sticker keyboard would take as its close.
    service.applyEvent(PooledKeyEvent.obtain(new KeyData(-500002, null, "你好")));
    StartCommand.idle();
    assertSame(searchKeyboard, extension.currentKeyboard);
    StartCommand.type(session, "\n");
    assertTrue(extension.isActivated());
    assertTrue(extension.currentKeyboard instanceof StickerKeyboard);

    // Once they close, the access points open with their keys in the bar.
    service.applyEvent(PooledKeyEvent.obtain(new KeyData(ActionCodes.CLOSE_EXTENSION, null, null)));
    service.applyEvent(
        PooledKeyEvent.obtain(new KeyData(ActionCodes.OPEN_ACCESS_POINTS, null, null)));
    StartCommand.idle();
    AccessPointsBar bar = service.accessPointsManager.viewHelper.accessPointsBar;
    assertEquals(View.VISIBLE, bar.getVisibility());
    assertEquals(4, bar.accessPointCount);
  }
}
