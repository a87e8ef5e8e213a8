package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Chinese through the running input method: pinyin typed on QWERTY and on 9 keys. */
@RunWith(RobolectricTestRunner.class)
public class PinyinInputTest {

  @Test
  public void qwertyPinyinCommitsTheFirstCandidateOnSpace() throws Exception {
    StartCommand.Session session = open(null);
    StartCommand.type(session, "nihao ");
    assertEquals("你好", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void nineKeyDigitsCommitTheFirstCandidateOnSpace() throws Exception {
    StartCommand.Session session = open("Variant=9key");
    StartCommand.type(session, "64426 ");
    assertEquals("你好", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void strokesCommitTheFirstCandidateOnSpace() throws Exception {
    StartCommand.Session session = open("Variant=stroke");
    StartCommand.type(session, "zphzsh ");
    assertEquals("好", StartCommand.committedText(session.field.getText()));
  }

  /** Opens the service, on the zh_CN subtype whose extra value holds the given part, if any. */
  private static StartCommand.Session open(String extraValuePart) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session =
        StartCommand.open(context, StartCommand.findServiceClass(context));
    if (extraValuePart != null) {
      InputMethodManager manager = context.getSystemService(InputMethodManager.class);
      InputMethodInfo info = manager.getEnabledInputMethodList().get(0);
      for (int i = 0; i < info.getSubtypeCount(); i++) {
        InputMethodSubtype subtype = info.getSubtypeAt(i);
        if (subtype.getExtraValue().contains(extraValuePart)) {
          // What the framework does when the user picks the subtype.
          Shadows.shadowOf(manager).setCurrentInputMethodSubtype(subtype);
          ((InputMethodService.InputMethodImpl) session.service.onCreateInputMethodInterface())
              .changeInputMethodSubtype(subtype);
        }
      }
      StartCommand.idle();
    }
    return session;
  }
}
