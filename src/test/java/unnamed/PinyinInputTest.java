package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
    // A vertical stroke down the pad: the recognizer reads 丨; space commits it.
    StartCommand.draw(session, "160,10 160,100 160,180");
    StartCommand.type(session, " ");
    // A tap is no character: the default punctuation is offered, the comma first.
    StartCommand.draw(session, "160,120 162,121");
    StartCommand.type(session, " ");
    assertEquals("丨，", StartCommand.committedText(session.field.getText()));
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
