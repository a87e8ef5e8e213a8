package com.google.android.apps.inputmethod.libs.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.search.keyboard.EditableKeyboard;
import com.google.android.apps.inputmethod.libs.translate.TranslateUIExtensionTest;
import com.google.android.inputmethod.pinyin.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.ImeService;
import unnamed.PooledKeyEvent;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
public class StickerExtensionTest {

  @Test
  public void theTextTypedInTheSearchBoxIsShownAsStickersAndTheShownOneIsInserted()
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

    // Its action shows the stickers of the text, a page each.
    searchKeyboard.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    StartCommand.idle();
    assertTrue(extension.currentKeyboard instanceof StickerKeyboard);
    StickersView stickers = service.inputView.findViewById(R.id.sticker);
    assertEquals(7, stickers.getAdapter().getCount());

    // The insert key saves the shown sticker and commits where it is.
    service.applyEvent(PooledKeyEvent.obtain(new KeyData(-500003, null, null)));
    StartCommand.idle();
    String committed = session.field.getText().toString();
    assertTrue(committed, committed.endsWith(".png"));
    assertTrue(new File(committed).length() > 0);
  }
}
