package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** English through the running input method: the user switches to it and types. */
@RunWith(RobolectricTestRunner.class)
public class EnglishInputTest {

  @Test
  public void switchingToEnglishCorrectsTheTypedWord() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // The language models are kept for the life of the process; this test is a fresh one.
    LanguageModelFacilitator.sInstance = null;
    StartCommand.Session session =
        StartCommand.open(context, StartCommand.findServiceClass(context));
    StartCommand.switchSubtype(context, session, "en_US");
    StartCommand.type(session, "helo ");
    assertEquals("hello ", StartCommand.committedText(session.field.getText()));
  }
}
