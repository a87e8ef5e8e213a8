package com.google.android.apps.inputmethod.libs.latin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.os.Looper;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.IImeDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.android.inputmethod.pinyin.R;

import unnamed.Candidate;
import unnamed.Details;
import unnamed.KeyboardDefBuilder;
import unnamed.KeyboardPreferences;
import unnamed.LanguageModelFacilitator;
import unnamed.Metrics;
import unnamed.ModelConfig;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;
import unnamed.SurroundingText;
import unnamed.SyncScheduler;
import unnamed.StartCommand;

/** English typing through LatinIme, its decoder and the shipped word list, into a text field. */
@RunWith(RobolectricTestRunner.class)
public class LatinImeTest {
  private final List<Candidate> candidates = new ArrayList<>();
  private Context context;
  private EditText field;
  private InputConnection connection;
  private LatinIme ime;

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    // The language models are kept for the life of the process; each test is a fresh one.
    LanguageModelFacilitator.sInstance = null;
    // The English defaults that the application applies when it starts.
    KeyboardPreferences preferences = KeyboardPreferences.getInstance(context);
    preferences.addDefaultValues(R.array.preferences_english_default_values);
    preferences.addDefaultValues(R.array.preferences_libs_latin_default_values);
  }

  private void start(int inputType) throws Exception {
    field = new EditText(context);
    field.setInputType(inputType);
    EditorInfo editorInfo = new EditorInfo();
    connection = field.onCreateInputConnection(editorInfo);
    // The English input method as the program defines it.
    SoftKeyProperties def = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    ime = (LatinIme) Class.forName(def.className).getDeclaredConstructor().newInstance();
    ime.initialize(context, def, new Editor());
    ime.onActivate(editorInfo);
    idle();
  }

  private void idle() {
    ime.waitForIdleSync();
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  private boolean press(int keyCode, Object data) {
    boolean handled = ime.handle(PooledKeyEvent.obtain(new KeyData(keyCode, null, data)));
    idle();
    return handled;
  }

  private void type(String text) {
    for (char c : text.toCharArray()) {
      press(c == ' ' ? 62 : 29 + Character.toLowerCase(c) - 'a', String.valueOf(c));
    }
  }

  private List<String> shown() {
    candidates.clear();
    ime.requestCandidates(20);
    List<String> texts = new ArrayList<>();
    for (Candidate c : candidates) {
      texts.add(c.text.toString());
    }
    return texts;
  }

  private String committed() {
    return field.getText().toString();
  }

  @Test
  public void prefixShowsCompletionsAndPickingOneCommitsIt() throws Exception {
    start(InputType.TYPE_CLASS_TEXT);
    type("hel");
    List<String> shown = shown();
    assertTrue(shown.toString(), shown.contains("hello"));
    ime.selectTextCandidate(candidates.get(shown.indexOf("hello")), true);
    idle();
    assertEquals("hello ", committed());
  }

  @Test
  public void contactsNamesAreOffered() throws Exception {
    start(InputType.TYPE_CLASS_TEXT);
    KeyboardPreferences.getInstance(context)
        .setBoolean(R.string.pref_key_import_user_contacts, true, true);
    StartCommand.addContacts(context, "Zorbag");
    idle();
    type("zor");
    assertTrue(shown().contains("Zorbag"));
  }

  @Test
  public void enablingShortcutsWithNoPersonalDictionarySchedulesASync() throws Exception {
    start(InputType.TYPE_CLASS_TEXT);
    KeyboardPreferences.getInstance(context)
        .setBoolean(R.string.pref_key_enable_shortcuts_dictionary, true, true);
    idle();
    // The loader runs on the facilitator's one-thread pool; a task queued after it waits for it.
    LanguageModelFacilitator.sInstance.executor.submit(() -> { }).get();
    assertTrue(SyncScheduler.getInstance(context).scheduled);
  }

  @Test
  public void anIntExtraValueIsReadForItsOwnId() throws Exception {
    SoftKeyProperties def = new KeyboardDefBuilder().parse(context, R.xml.ime_en_us).build();
    assertEquals(5, def.extraValues.getInt(R.id.extra_value_latin_max_candidates_requested));
    assertEquals(0, def.extraValues.getInt(R.id.extra_value_period));
  }

  @Test
  public void aModelConfigWithItsTablesParses() throws Exception {
    // Fields 12 (extra rules), 25 (custom rules), 30 (smoothing) and 59 (lexicon), each empty.
    byte[] bytes = {0x62, 0, (byte) 0xCA, 0x01, 0, (byte) 0xF2, 0x01, 0, (byte) 0xDA, 0x03, 0};
    ModelConfig config = MessageNano.mergeFrom(new ModelConfig(), bytes);
    assertEquals(1, config.extraRules.length);
    assertNotNull(config.customRules);
    assertNotNull(config.smoothing);
    assertNotNull(config.lexicon);
  }

  @Test
  public void detailsKeepTheirSpellCheckerSpans() throws Exception {
    // Field 4 holds one span whose text (field 1) is "helo".
    byte[] bytes = {0x22, 6, 0x0A, 4, 'h', 'e', 'l', 'o'};
    Details details = MessageNano.mergeFrom(new Details(), bytes);
    assertEquals("helo", details.textSpans[0].text);
    assertArrayEquals(bytes, MessageNano.toByteArray(details));
  }

  /** The host's contacts provider: a contact for each of the names. */
  public static final class Contacts extends ContentProvider {
    public static String[] names = {};
    @Override public boolean onCreate() { return true; }
    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String order) {
      MatrixCursor cursor = new MatrixCursor(projection);
      for (String name : names) {
        Object[] row = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
          row[i] = ContactsContract.Contacts.DISPLAY_NAME.equals(projection[i]) ? name : 1;
        }
        cursor.addRow(row);
      }
      return cursor;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  /** What an editor that this IME types into does with its calls. */
  private final class Editor implements IImeDelegate {
    @Override public void setComposingText(CharSequence text, int pos) {
      connection.setComposingText(text, pos);
    }
    @Override public void textCandidatesUpdated(boolean has) {}
    @Override public void appendTextCandidates(List<Candidate> c, Candidate s, boolean more) {
      candidates.addAll(c);
    }
    @Override public void setReadingTextCandidates(List<Candidate> c) {}
    @Override public void sendEvent(PooledKeyEvent event) {}
    @Override public void commitText(CharSequence text, boolean canCompose, int pos) {
      connection.commitText(text, pos);
    }
    @Override public void replaceText(int before, int after, CharSequence text, boolean update) {
      connection.deleteSurroundingText(before, after);
      connection.commitText(text, 1);
    }
    @Override public void updateText(int s, int e, CharSequence b, CharSequence sel,
        CharSequence a, CharSequence t, CharSequence c) {}
    @Override public CharSequence getTextBeforeCursor(int max, int flags) {
      return connection.getTextBeforeCursor(max, flags);
    }
    @Override public CharSequence getTextAfterCursor(int max, int flags) {
      return connection.getTextAfterCursor(max, flags);
    }
    @Override public SurroundingText getSurroundingText(int b, int a, int f) {
      return new SurroundingText(connection.getTextBeforeCursor(b, 0),
          connection.getSelectedText(0), connection.getTextAfterCursor(a, 0));
    }
    @Override public Metrics getMetrics() { return null; }
    @Override public void changeKeyboardState(long state, boolean set) {}
    @Override public void finishAsyncCall() {}
    @Override public void finishComposingText() { connection.finishComposingText(); }
    @Override public void setComposingRegion(int start, int end) {
      connection.setComposingRegion(start, end);
    }
    @Override public void beginBatchEdit() { connection.beginBatchEdit(); }
    @Override public void endBatchEdit() { connection.endBatchEdit(); }
    @Override public void offsetSelection(int s, int e) {}
    @Override public void hideTextViewHandles() {}
  }
}
