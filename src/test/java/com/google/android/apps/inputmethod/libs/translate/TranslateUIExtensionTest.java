package com.google.android.apps.inputmethod.libs.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.apps.inputmethod.libs.framework.module.IOpenableExtension;
import com.google.android.inputmethod.pinyin.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GoogleTranslateProvider;
import unnamed.ImeService;
import unnamed.LocalTranslateServer;
import unnamed.StartCommand;

@RunWith(RobolectricTestRunner.class)
public class TranslateUIExtensionTest {
  private final LocalTranslateServer server = new LocalTranslateServer();
  private StartCommand.Session session;

  @After
  public void stopServer() {
    server.stop();
  }

  /** Shows the service's window and opens the extension of the access point, as a tap on it does. */
  public static IOpenableExtension openAccessPoint(StartCommand.Session session, String id) {
    ImeService service = (ImeService) session.service;
    service.getWindow().show();
    StartCommand.idle();
    assertTrue(service.accessPointsManager.launchFeature(id, Collections.emptyMap()));
    StartCommand.idle();
    return service.extensionManager.currentExtension;
  }

  /** Starts the service and opens the translate screen from its access point. */
  private TranslateUIExtension openTranslateScreen() throws Exception {
    session = StartCommand.open(RuntimeEnvironment.getApplication(), ImeService.class);
    // The module, made before it opens, gets the translate_request_host setting pointed at this
    // machine's server.
    TranslateUIExtension extension = (TranslateUIExtension)
        ((ImeService) session.service).moduleManager.getModule(ITranslateUIExtension.class);
    Context pointed = NetworkStatusMonitorTest.pointedAt(server.start(0));
    extension.translateProvider = new GoogleTranslateProvider(pointed);
    extension.networkStatusMonitor = new NetworkStatusMonitor(pointed, extension);
    // The module outlives the services of earlier tests: start from the default languages.
    extension.translateLanguage.sourceLanguage.selectLanguage("auto");
    extension.translateLanguage.targetLanguage.selectLanguage("en");
    assertSame(extension, openAccessPoint(session, "translate"));
    return extension;
  }

  /** Puts the text into the bar's box, as the service does with the keys, and awaits the answer. */
  private static void typeIntoBox(TranslateUIExtension extension, String text)
      throws InterruptedException {
    extension.getCurrentInputConnection().commitText(text, 1);
    awaitAnswer(extension);
  }

  /** Waits until the translate request has been answered on the main thread. */
  private static void awaitAnswer(TranslateUIExtension extension) throws InterruptedException {
    StartCommand.await(() -> extension.state != TranslateUIExtension.STATE_TRANSLATING);
  }

  @Test
  public void keysTypedInTheTranslateBarAreTranslatedIntoTheAppAndTheActionCommitsIt()
      throws Exception {
    TranslateUIExtension extension = openTranslateScreen();

    // The bar stands over the keyboard, its box takes the keys.
    assertTrue(extension.isShown());
    ImeService service = (ImeService) session.service;
    assertSame(extension, service.extensionInputConnectionProvider);
    View bar = service.inputView.findViewById(R.id.translate_bar);
    assertSame(extension.translateView, bar);

    StartCommand.type(session, "nihao ");
    assertEquals("你好", extension.queryEditText.getText().toString());
    awaitAnswer(extension);

    // The translation stands in the app's field, the detected language on the source button.
    assertEquals(TranslateUIExtension.STATE_TRANSLATED, extension.state);
    assertEquals("hello", session.field.getText().toString());
    assertEquals("", StartCommand.committedText(session.field.getText()));
    assertEquals("zh-CN", extension.translateLanguage.sourceLanguage.detectedLanguage);

    // Enter runs the box's action: it commits the translation and empties the box.
    StartCommand.type(session, "\n");
    assertEquals("hello", StartCommand.committedText(session.field.getText()));
    assertEquals("", extension.queryEditText.getText().toString());

    // Delete edits the box, whose new text is translated.
    StartCommand.type(session, "nihao ");
    KeyEvent delete = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
    delete.setSource(InputDevice.SOURCE_KEYBOARD);
    service.onKeyDown(KeyEvent.KEYCODE_DEL, delete);
    StartCommand.idle();
    service.onKeyUp(KeyEvent.KEYCODE_DEL, KeyEvent.changeAction(delete, KeyEvent.ACTION_UP));
    awaitAnswer(extension);
    assertEquals("你", extension.queryEditText.getText().toString());
    assertEquals("helloyou", session.field.getText().toString());
  }

  @Test
  public void theTargetLanguagePickedFromTheBarsDialogTranslatesTheBoxAgain() throws Exception {
    TranslateUIExtension extension = openTranslateScreen();
    typeIntoBox(extension, "hello");
    assertEquals("hello", session.field.getText().toString());

    extension.barController.targetButton.performClick();
    LanguageSettingsDialog dialog = extension.languageDialog;
    assertTrue(dialog.isShowing());
    ListView list = dialog.findViewById(R.id.translate_settings_dialog_list);
    int chinese = dialog.adapter.languages.indexOf("zh-CN");
    dialog.adapter.getView(chinese, null, list).performClick();
    awaitAnswer(extension);

    assertFalse(dialog.isShowing());
    assertEquals("zh-CN", extension.translateLanguage.targetLanguage.getSelectedLanguage());
    assertEquals("你好", session.field.getText().toString());
  }

  @Test
  public void withTheServerGoneTheBarShowsTheConnectionFailure() throws Exception {
    TranslateUIExtension extension = openTranslateScreen();
    server.stop();
    typeIntoBox(extension, "谢谢");

    assertEquals(TranslateUIExtension.STATE_FAILED, extension.state);
    assertEquals("", session.field.getText().toString());
    // The failed request takes the bar offline: the box gives way to the failure message.
    assertEquals(View.GONE, extension.queryEditText.getVisibility());
    assertEquals(View.VISIBLE, extension.barController.offlineContainer.getVisibility());
  }
}
