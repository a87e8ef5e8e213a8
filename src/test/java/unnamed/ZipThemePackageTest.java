package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.StyleKeys.StyleKey;

@RunWith(RobolectricTestRunner.class)
public class ZipThemePackageTest {

  /** A package of an older format, with JSON metadata: its deprecated values are converted. */
  @Test
  public void olderPackagesWithJsonMetadataAreReadAndConverted() throws Exception {
    StyleRule alpha = new StyleRule();
    alpha.type = StyleKey.ALPHA;
    alpha.selectors = new String[] {".key"};
    alpha.properties = new RuleProperties();
    alpha.properties.deprecatedValue = 255;
    Container sheet = new Container();
    sheet.entries = new StyleRule[] {alpha};

    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old_theme.zip");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      zip.putNextEntry(new ZipEntry("metadata.json"));
      zip.write("{\"mode\": 2, \"tags\": [\"sheet.binarypb\"], \"title\": \"Old\", \"extra\": [1]}"
          .getBytes(StandardCharsets.UTF_8));
      zip.putNextEntry(new ZipEntry("sheet.binarypb"));
      zip.write(MessageNano.toByteArray(sheet));
    }

    assertTrue(ZipThemePackage.isSupported(file));
    ZipThemePackage themePackage = ZipThemePackage.open(file);
    assertEquals("Old", themePackage.getMetadata().title);
    Container loaded = themePackage.getStyleSheet(
        Collections.<ThemeProperties.ThemePropertyKey>emptySet(), new Container());
    assertEquals(1, loaded.entries.length);
    assertEquals(1.0, loaded.entries[0].properties.doubleValue, 0.0);
    assertEquals(0, loaded.entries[0].properties.deprecatedValue);
  }
}
