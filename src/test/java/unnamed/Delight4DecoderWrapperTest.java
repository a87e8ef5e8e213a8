package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import org.robolectric.RuntimeEnvironment;
import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.keyboard.client.delight4.Decoder;
import com.google.inputmethod.keyboard.decoder.nano.LanguageModelDescriptorProtos$LanguageModelDescriptor;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Typing English through the decoder wrapper into an editor, with the shipped word list. */
@RunWith(RobolectricTestRunner.class)
public class Delight4DecoderWrapperTest {
  private final StringBuilder committed = new StringBuilder();
  private String composing = "";
  private Delight4DecoderWrapper wrapper;
  private TextEngine engine;

  @Before
  public void setUp() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    File list = new File(context.getCacheDir(), "main_en");
    try (InputStream in = context.getResources().openRawResource(
            com.google.android.apps.inputmethod.libs.english.R.raw.main_en_d3_20160715);
        OutputStream out = new FileOutputStream(list)) {
      in.transferTo(out);
    }
    wrapper = new Delight4DecoderWrapper(context, new Decoder(), null);
    LanguageModelDescriptorProtos$LanguageModelDescriptor descriptor =
        new LanguageModelDescriptorProtos$LanguageModelDescriptor();
    descriptor.filePath = list.getPath();
    descriptor.type = ResourceInfo.FileType.MAIN;
    descriptor.languageCode = "en";
    DecoderMessageBuilder load = new DecoderMessageBuilder();
    load.descriptor = descriptor;
    wrapper.handleMessage(Message.obtain(null, -200007, load.build()));
    engine = new TextEngine(context, null, new Editor(), new SuggestionProvider(wrapper),
        new Handler(Looper.getMainLooper()), null, null, false);
    engine.contextValid.set(true);
    engine.textInput = true;
    wrapper.state = engine;
  }

  private void type(String keys) {
    for (int i = 0; i < keys.length(); i++) {
      TouchPoint point = new TouchPoint();
      point.codePoint = keys.charAt(i);
      wrapper.decodeTouchLocked(engine.stateId.get(), point);
    }
  }

  private List<String> candidates() {
    List<String> texts = new ArrayList<>();
    for (Candidate c : engine.candidateState.candidates) {
      texts.add(c.text.toString());
    }
    return texts;
  }

  private EditorSettings settings(boolean autoCorrect, boolean autoCaps) {
    EditorSettings settings = new EditorSettings();
    settings.restrictedInput = autoCorrect;
    settings.autoCapitalization = autoCaps;
    settings.inputClass = 1;
    settings.suggestionEligible = true;
    return settings;
  }

  @Test
  public void prefixOffersCompletions() {
    wrapper.setRuntimeParams(settings(true, false));
    type("hel");
    assertEquals("hel", composing);
    assertTrue(candidates().toString(), candidates().contains("hello"));
    assertTrue(candidates().toString(), candidates().contains("help"));
  }

  @Test
  public void spaceCorrectsOnlyWhenAutoCorrectionIsOn() {
    wrapper.setRuntimeParams(settings(true, false));
    type("helo ");
    assertEquals("hello ", committed.toString());
    committed.setLength(0);
    wrapper.setRuntimeParams(settings(false, false));
    type("helo ");
    assertEquals("helo ", committed.toString());
  }

  @Test
  public void sentenceStartShifts() {
    wrapper.setRuntimeParams(settings(false, true));
    type("hi. ");
    assertEquals(ShiftState.SHIFT_PRESSED, engine.getShiftState());
    type("x");
    type(" ");
    assertEquals(ShiftState.SHIFT_NONE, engine.getShiftState());
  }

  @Test
  public void gestureOverKeysComposesTheWord() {
    wrapper.setRuntimeParams(settings(true, false));
    String[] rows = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    DecoderMessageBuilder layout = new DecoderMessageBuilder();
    layout.layoutInfo = new FakeKeyboardLayout();
    layout.layoutInfo.keys = new FakeKey[26];
    int n = 0;
    for (int row = 0; row < rows.length; row++) {
      for (int col = 0; col < rows[row].length(); col++) {
        FakeKey key = new FakeKey();
        key.code = rows[row].charAt(col);
        key.centerX = col * 10 + row * 5;
        key.centerY = row * 10;
        layout.layoutInfo.keys[n++] = key;
      }
    }
    wrapper.handleMessage(Message.obtain(null, -10044, layout.build()));
    DecoderMessageBuilder gesture = new DecoderMessageBuilder();
    gesture.stateId = engine.stateId.get();
    gesture.inputContext = new TouchData();
    gesture.inputContext.isGesture = true;
    // h, then up to e, across to l and up to o.
    float[][] trail = {{55, 10}, {20, 0}, {85, 10}, {80, 0}};
    gesture.inputContext.touchPoints = new TouchPoint[trail.length];
    for (int i = 0; i < trail.length; i++) {
      gesture.inputContext.touchPoints[i] = new TouchPoint();
      gesture.inputContext.touchPoints[i].x = trail[i][0];
      gesture.inputContext.touchPoints[i].y = trail[i][1];
    }
    wrapper.handleMessage(Message.obtain(null, -200011, gesture.build()));
    assertEquals("hello", composing);
  }

  /** An editor that keeps what is committed and composed. */
  private final class Editor implements IImeDelegate {
    @Override public void setComposingText(CharSequence text, int pos) { composing = text.toString(); }
    @Override public void textCandidatesUpdated(boolean has) {}
    @Override public void appendTextCandidates(List<Candidate> c, Candidate s, boolean more) {}
    @Override public void setReadingTextCandidates(List<Candidate> c) {}
    @Override public void sendEvent(PooledKeyEvent event) {}
    @Override public void commitText(CharSequence text, boolean canCompose, int pos) {
      composing = "";
      committed.append(text);
    }
    @Override public void replaceText(int before, int after, CharSequence text, boolean update) {}
    @Override public void updateText(int s, int e, CharSequence b, CharSequence sel,
        CharSequence a, CharSequence t, CharSequence c) {}
    @Override public CharSequence getTextBeforeCursor(int max, int flags) { return committed; }
    @Override public CharSequence getTextAfterCursor(int max, int flags) { return ""; }
    @Override public SurroundingText getSurroundingText(int b, int a, int f) {
      return new SurroundingText(committed, "", "");
    }
    @Override public Metrics getMetrics() { return null; }
    @Override public void changeKeyboardState(long state, boolean set) {}
    @Override public void finishAsyncCall() {}
    @Override public void finishComposingText() {}
    @Override public void setComposingRegion(int start, int end) {}
    @Override public void beginBatchEdit() {}
    @Override public void endBatchEdit() {}
    @Override public void offsetSelection(int s, int e) {}
    @Override public void hideTextViewHandles() {}
  }
}
