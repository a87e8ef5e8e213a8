/*
 * Async function that ignores its input and builds a job config from the stored url, tag and
 * flags. It then submits a job for the named version on the Superpacks executor. The builder is
 * given defaults, and its required fields are checked before a CachedSuperpacksConfig is built.
 * When Superpacks has listeners, failures are routed through SyncErrorHandler. A
 * ManifestRegistrationCallback is then attached on the host executor, and the future is returned.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class JobScheduler implements AsyncFunction {
    public final SuperpacksManager host;
    public final String name;
    public final int version;
    public final String uniqueName;
    public final String tag;
    public final int flags;

    public JobScheduler(SuperpacksManager host,
                        String name,
                        int version,
                        String uniqueName,
                        String tag,
                        int flags) {

        this.host = host;
        this.name = name;
        this.version = version;
        this.uniqueName = uniqueName;
        this.tag = tag;
        this.flags = flags;
    }

    @Override
    public ListenableFuture apply(Object value) {
        // Reads the current Superpacks instance from the host's reference at call time, not at
        // construction.
        Superpacks superpacks = host.superpacksRef.get();

        Version version = Version.of(name, this.version);
        UrlPatternBuilder builder = new UrlPatternBuilder((byte) 0);
        builder.scheme = null;
        // Defaults: startCode, endCode and flags start at zero and scheme at null. Only url,
        // scheme and startCode are then overwritten from this object's fields.
        builder = builder.setStartCode(0);
        builder.endCode = 0;
        builder.flags = 0;
        BatchOptions extras = BatchOptions.DEFAULT;
        if (extras == null) {
            throw new NullPointerException("Null extras");
        }
        builder.extras = extras;
        builder.url = this.uniqueName;
        builder.scheme = this.tag;
        builder = builder.setStartCode(this.flags);
        // values is optional and defaults to an empty list instead of failing the check below.
        if (builder.values == null) {
            builder.values = ImmutableList.of();
        }

        // Collect every required property that is still unset
        String missing = "";
        // Each unset property appends its name. For example, with startCode and flags both null
        // the message is "Missing required properties: connectionConstraints schedulingFlags".
        if (builder.startCode == null) {
            missing = missing.concat(" connectionConstraints");
        }
        if (builder.endCode == null) {
            missing = missing.concat(" chargingConstraints");
        }
        if (builder.flags == null) {
            missing = missing.concat(" schedulingFlags");
        }
        if (builder.extras == null) {
            missing = missing.concat(" extras");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        UrlPattern config = new CachedSuperpacksConfig(
                builder.url,
                builder.scheme,
                builder.startCode,
                builder.endCode,
                builder.flags,
                builder.values,
                builder.extras);

        ListenableFuture task = Futures.submitAsync(new JobRunnable(
                superpacks,
                version,
                config.getUrl(),
                config.getStartCode(),
                config.getEndCode(),
                config.getFlags(),
                config,
                config.getScheme()), superpacks.executor);

        // Attach the error handler only when listeners are registered
        if (!superpacks.listeners.listeners.isEmpty())
            task = Futures.catchingAsync(task,
                    Throwable.class,
                    new SyncErrorHandler(superpacks, version, task),
                    superpacks.executor);

        // The callback receives this JobScheduler and runs on the host's executor, not the
        // Superpacks one.
        Futures.addCallback(task, new ManifestRegistrationCallback(this), host.executor);
        return task;
    }
}
