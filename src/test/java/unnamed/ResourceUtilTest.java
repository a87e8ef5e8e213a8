package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.android.inputmethod.pinyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResourceUtilTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** Keyboard definition files name resources as "@type/name"; the type may also be given apart. */
  @Test
  public void getResourceId_findsNamedResources() {
    assertEquals(R.string.account_label_cancel,
        ResourceUtil.getResourceId(context, "@string/account_label_cancel", null));
    assertEquals(R.string.account_label_cancel,
        ResourceUtil.getResourceId(context, "account_label_cancel", "string"));
    assertEquals(0, ResourceUtil.getResourceId(context, "@string/no_such_string", null));
  }

  /** A string reference reads the string, a missing one gives null, and plain text stays. */
  @Test
  public void resolveStringReference_readsOnlyStringReferences() {
    assertEquals(context.getString(R.string.account_label_cancel),
        ResourceUtil.resolveStringReference(context, "@string/account_label_cancel"));
    assertNull(ResourceUtil.resolveStringReference(context, "@string/no_such_string"));
    assertEquals("@id/key_pos_0", ResourceUtil.resolveStringReference(context, "@id/key_pos_0"));
  }
}
