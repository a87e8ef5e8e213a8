package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppUtilsTest {

  @Test
  public void localizedResourcesFollowTheRequestedLocale() {
    Context context = RuntimeEnvironment.getApplication();
    Resources french = AppUtils.getLocalizedResources(context, Locale.FRANCE);
    assertEquals(Locale.FRANCE, french.getConfiguration().getLocales().get(0));
    // The context's own configuration is left as it was.
    assertFalse(Locale.FRANCE.equals(
        context.getResources().getConfiguration().getLocales().get(0)));
    assertSame(context.getResources(), AppUtils.getLocalizedResources(context, null));
  }

  @Test
  public void loadModuleTakesThePackFromTheManifestOfItsNamespace() {
    ResourcePack pack = pack("dict", "zh_cn");
    PackManifest dict = new PackManifest("dict", 3, ImmutableMap.of("zh_cn", pack));
    ManifestHolder holder = new OneManifest(dict);
    Set<Version> providers = ImmutableSet.of(Version.of("lm", 1), Version.of("dict", 3));

    assertSame(pack, AppUtils.loadModule(PackId.of("dict", "zh_cn"), providers, holder));
    // A pack the manifest lacks, or a namespace no provider serves, gives none.
    assertNull(AppUtils.loadModule(PackId.of("dict", "en_us"), providers, holder));
    assertNull(AppUtils.loadModule(PackId.of("emoji", "zh_cn"), providers, holder));
  }

  @Test
  public void failureMessageRefersRepeatedTracesToTheFirst() {
    Exception same1 = new IllegalStateException("one");
    Exception same2 = new IllegalStateException("two");
    StackTraceElement[] trace = {
        new StackTraceElement("a.B", "run", "B.java", 10),
        new StackTraceElement("a.C", "call", "C.java", 20)};
    same1.setStackTrace(trace);
    same2.setStackTrace(trace);
    List<Throwable> failures = new ArrayList<>(Arrays.asList(
        new RuntimeException("skipped"), same1, same2));

    String message = AppUtils.buildFailureMessage("label", failures, 32, false);

    assertTrue(message, message.startsWith("label\n--- Failure 2 "));
    assertTrue(message, message.contains("IllegalStateException: one\n\tat a.B.run(B.java:10)"));
    assertTrue(message, message.contains("IllegalStateException: two\n\tSame as stack trace [1]\n"));
    assertFalse(message, message.contains("skipped"));
  }

  @Test
  public void rootCauseUnwrapsOnlyExecutionWrappers() {
    IOException io = new IOException("disk");
    Throwable wrapped = new java.util.concurrent.ExecutionException(new WrapperException(io));
    assertSame(io, AppUtils.getRootCause(wrapped));
    RuntimeException other = new RuntimeException(io);
    assertSame(other, AppUtils.getRootCause(other));
  }

  private static ResourcePack pack(String namespace, String name) {
    PackBuilder builder = ResourcePack.builder().namespace(namespace).name(name);
    builder.version = Version.of(namespace, 3);
    return builder.build();
  }

  /** Holds one manifest. */
  private static final class OneManifest implements ManifestHolder {
    private final PackManifest manifest;

    OneManifest(PackManifest manifest) {
      this.manifest = manifest;
    }

    @Override
    public Set<Version> getManifest() {
      return ImmutableSet.of(manifest.getKey());
    }

    @Override
    public Collection<String> getNames() {
      return ImmutableSet.of(manifest.getName());
    }

    @Override
    public PackManifest getManifest(String name, int version) {
      return loadManifest(name, version, false);
    }

    @Override
    public PackManifest loadManifest(String name, int version, boolean parse) {
      return manifest.getName().equals(name) && manifest.getVersion() == version ? manifest : null;
    }

    @Override
    public void retain(String name, Set<Integer> keepVersions, int maxCount) {
    }

    @Override
    public Lock getLock() {
      return new ReentrantLock();
    }

    @Override
    public void dump(PrintWriter writer, boolean verbose) {
    }
  }
}
