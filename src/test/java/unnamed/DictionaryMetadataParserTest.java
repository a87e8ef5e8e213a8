package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.english.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DictionaryMetadataParserTest {

  @Test
  public void shippedMetadataListsTheBundledEnglishWordList() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    List<ProfileEntry> entries = new DictionaryMetadataParser()
        .parseMetadata(context.getResources().openRawResource(R.raw.metadata));

    assertFalse(entries.isEmpty());
    String header;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(
        context.getResources().openRawResource(R.raw.main_en_d3_20160715),
        StandardCharsets.UTF_8))) {
      header = in.readLine();
    }
    for (ProfileEntry entry : entries) {
      assertEquals(ResourceInfo.FileType.MAIN, entry.type);
      assertEquals("en", entry.key);
      // The database pairs an entry with the bundled file whose content version it names.
      assertEquals("# version " + entry.createdAt + ":", header.substring(0, header.indexOf(':') + 1));
    }
  }
}
