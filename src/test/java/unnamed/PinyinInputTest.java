package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.apps.inputmethod.pinyin.ime.hmm.PinyinHmmEngineFactory;
import com.google.android.inputmethod.pinyin.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Chinese through the running input method: pinyin on QWERTY and 9 keys, strokes, handwriting. */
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
    StartCommand.Session session = open("9key");
    StartCommand.type(session, "64426 ");
    assertEquals("你好", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void strokesCommitTheFirstCandidateOnSpace() throws Exception {
    StartCommand.Session session = open("stroke");
    StartCommand.type(session, "zphzsh ");
    assertEquals("好", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void drawnInkCommitsTheRecognizedCharacterAndATapOffersPunctuation() throws Exception {
    StartCommand.Session session = open("handwriting");
    // A horizontal then a vertical stroke: the recognizer reads the two together as 十; space
    // commits it.
    StartCommand.draw(session, "40,100 280,100;160,20 160,180");
    StartCommand.type(session, " ");
    // The pad clears when no stroke follows within the timeout. A tap then is no character: the
    // default punctuation is offered, the comma first; a stroke of the same run commits it.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    StartCommand.draw(session, "160,120 162,121;40,100 280,100");
    StartCommand.type(session, " ");
    assertEquals("十，一", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void strokesASecondApartAreOneCharacterWithinTheTimeoutSetting() throws Exception {
    // The setting as the settings store it, as text: a second's pause keeps the run of 1500 ms.
    StartCommand.setPreferences(RuntimeEnvironment.getApplication(),
        new String[] {"pref_key_handwriting_timeout_ms=1500"});
    StartCommand.Session session = open("handwriting");
    StartCommand.draw(session, "40,100 280,100;;160,20 160,180");
    StartCommand.type(session, " ");
    assertEquals("十", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void aContactsNameIsOfferedUntilTheContactsDictionaryIsTurnedOff() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = open(null);
    StartCommand.addContacts(context, "\u738b\u5927\u5c71");
    StartCommand.type(session, "wangdashan ");
    // Written where the engine factory reads it (the preferences of its process's first context).
    PinyinHmmEngineFactory.getInstance(context).mPreferences
        .putBoolean(R.string.pref_key_import_user_contacts, false);
    StartCommand.idle();
    StartCommand.type(session, "wangdashan ");
    String committed = StartCommand.committedText(session.field.getText());
    assertTrue(committed, committed.startsWith("\u738b\u5927\u5c71"));
    assertFalse(committed, committed.endsWith("\u738b\u5927\u5c71"));
  }

  @Test
  public void aFuzzyPairReadsItsOtherSideWhileItAndTheFuzzySwitchAreOn() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session = open(null);
    Preferences preferences = PinyinHmmEngineFactory.getInstance(context).mPreferences;
    preferences.putBoolean(R.string.pref_key_fuzzy_pinyin_z_zh, true);
    StartCommand.type(session, "zongguo ");
    preferences.putBoolean(R.string.pref_key_fuzzy_pinyin, true);
    StartCommand.type(session, "zongguo ");
    preferences.putBoolean(R.string.pref_key_fuzzy_pinyin_z_zh, false);
    StartCommand.type(session, "zongguo ");
    assertEquals("zongguo\u4e2d\u56fdzongguo",
        StartCommand.committedText(session.field.getText()));
  }

  /** Opens the service, on the zh_CN subtype of the given variant, if any. */
  private static StartCommand.Session open(String variant) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    StartCommand.Session session =
        StartCommand.open(context, StartCommand.findServiceClass(context));
    if (variant != null) {
      StartCommand.switchSubtype(context, session, variant);
    }
    return session;
  }
}
