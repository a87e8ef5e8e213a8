package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.android.apps.inputmethod.core.Preferences;
import com.google.android.inputmethod.pinyin.R;
import com.google.protobuf.nano.MessageNano;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KeyboardThemeImplTest {

  private static final int[] PRESSED = {android.R.attr.state_pressed};

  private static File writeThemePackage(Context context, String name, String css,
      boolean withMetadata) throws IOException {
    File file = new File(context.getFilesDir(), name);
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      if (withMetadata) {
        SettingsMessage metadata = new SettingsMessage();
        metadata.mode = 3;
        metadata.tags = new String[] {"style.css"};
        metadata.enabled = true;
        zip.putNextEntry(new ZipEntry("metadata.binarypb"));
        zip.write(MessageNano.toByteArray(metadata));
      }
      zip.putNextEntry(new ZipEntry("style.css"));
      zip.write(css.getBytes(StandardCharsets.UTF_8));
    }
    return file;
  }

  /** Applies the current theme to a fresh context and inflates a key label in it. */
  private static TextView inflateLabelWithCurrentTheme(Context context) {
    InflaterContextWrapper themed = new InflaterContextWrapper(context);
    new KeyboardThemeImpl(context, KeyboardThemeSpec.getCurrent(context)).applyToContext(themed);
    return (TextView) LayoutInflater.from(themed).inflate(R.layout.softkey_label, null);
  }

  @Test
  public void switchingToAThemePackageStylesTheKeys() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    File theme = writeThemePackage(context, "user_theme_package_000000000000001_00.zip",
        "/* key labels */\n@def accent #ff0000;\n"
            + ".label { color: @accent; }\n.label:pressed { color: #00ff0080; }\n",
        true);
    assertEquals(0xFF202020, inflateLabelWithCurrentTheme(context).getCurrentTextColor());

    ThemeHelper.createFilesThemeSource(context, theme.getName()).apply(Preferences.getInstance(context));
    TextView label = inflateLabelWithCurrentTheme(context);

    assertEquals(Color.RED, label.getCurrentTextColor());
    assertEquals(0x8000FF00, label.getTextColors().getColorForState(PRESSED, 0));
  }

  @Test
  public void badRulesAreDroppedAndAPackageWithoutMetadataIsNotLoaded() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    File theme = writeThemePackage(context, "user_theme_package_000000000000002_00.zip",
        "label { color: #ff0000; }\n.label { color: blue-ish; text_size: 2; }\n"
            + ".label:hovered { color: #ff0000; }\n.label, .other { color: #00f; }\n",
        true);
    ThemeHelper.createFilesThemeSource(context, theme.getName()).apply(Preferences.getInstance(context));
    assertEquals(Color.BLUE, inflateLabelWithCurrentTheme(context).getCurrentTextColor());

    File broken = writeThemePackage(context, "user_theme_package_000000000000003_00.zip",
        ".label { color: #ff0000; }", false);
    assertFalse(ZipThemePackage.isSupported(broken));
    assertNull(ThemeHelper.loadThemePackage(context, "files:" + broken.getName()));
    ThemeHelper.createFilesThemeSource(context, broken.getName()).apply(Preferences.getInstance(context));
    assertEquals(0xFF202020, inflateLabelWithCurrentTheme(context).getCurrentTextColor());
  }
}
