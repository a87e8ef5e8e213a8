package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.FixedSizeCandidatesHolderView;
import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** English through the running input method: the user switches to it and types. */
@RunWith(RobolectricTestRunner.class)
public class EnglishInputTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private StartCommand.Session session;

  @Before
  public void switchToEnglish() throws Exception {
    // The language models are kept for the life of the process; this test is a fresh one.
    LanguageModelFacilitator.sInstance = null;
    session = StartCommand.open(context, StartCommand.findServiceClass(context));
    StartCommand.switchSubtype(context, session, "en_US");
  }

  /** What the candidate strip of the keyboard shows, once laid out on the screen. */
  private List<String> shownCandidates() {
    View view = session.inputView;
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    StartCommand.idle();
    List<String> labels = new ArrayList<>();
    View header = ((ImeService) session.service).inputView.headerViewHolder.getChildView();
    FixedSizeCandidatesHolderView strip = (FixedSizeCandidatesHolderView)
        header.findViewById(R.id.softkey_holder_fixed_candidates);
    for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
      labels.add(((TextView) strip.getChildAt(i).findViewById(R.id.label)).getText().toString());
    }
    return labels;
  }

  @Test
  public void switchingToEnglishCorrectsTheTypedWord() throws Exception {
    StartCommand.type(session, "helo ");
    assertEquals("hello ", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void aPrefixShowsItsCompletionsInTheCandidateStrip() throws Exception {
    StartCommand.type(session, "hel");
    List<String> shown = shownCandidates();
    assertTrue(shown.toString(), shown.contains("hello"));
  }

  /** The user moves to a field of the given input type. */
  private void moveToField(int inputType) {
    session.field.setInputType(inputType);
    EditorInfo editorInfo = new EditorInfo();
    session.connection = session.field.onCreateInputConnection(editorInfo);
    InputMethodService.InputMethodImpl impl =
        (InputMethodService.InputMethodImpl) session.service.onCreateInputMethodInterface();
    impl.restartInput(session.connection, editorInfo);
    session.service.onStartInputView(editorInfo, true);
    StartCommand.idle();
  }

  /** The label of the "h" key of the keyboard on the screen. */
  private String hKeyLabel() {
    View body = ((ImeService) session.service).inputView.bodyViewHolder.getChildView();
    return ((TextView) body.findViewById(R.id.key_pos_1_5).findViewById(R.id.label))
        .getText().toString();
  }

  @Test
  public void aFieldThatDisallowsSuggestionsShowsNone() throws Exception {
    moveToField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
    StartCommand.type(session, "hel");
    List<String> shown = shownCandidates();
    assertTrue(shown.toString(), shown.isEmpty());
  }

  @Test
  public void theKeyboardIsShiftedAtTheStartOfASentence() throws Exception {
    moveToField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
    assertEquals("H", hKeyLabel());
    StartCommand.type(session, "hi");
    assertEquals("h", hKeyLabel());
    StartCommand.type(session, ". ");
    assertEquals("H", hKeyLabel());
  }
}
