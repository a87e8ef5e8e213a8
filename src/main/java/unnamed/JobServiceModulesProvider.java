/*
 * Builds the download protocol list for a pack entry: a single HTTP client provider made from the
 * given context, the entry's cache setting and the job service's task executor, in a one-element
 * immutable list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import java.util.List;

final class JobServiceModulesProvider implements DownloadProtocolsFactory {
    public final SuperpacksJobService service;

    JobServiceModulesProvider(SuperpacksJobService superpacksJobService) {
        this.service = superpacksJobService;
    }

    @Override
    public final List create(Context context, PackEntry packEntry) {
        SuperpacksJobService superpacksJobService = this.service;
        HttpClientProvidersBuilder builder = HttpClientProviders.builder();
        builder.context = context;
        builder.enableCache = packEntry.config.isCacheEnabled();
        // The executor is read on each create call, so subclasses that override getExecutor are
        // followed.
        builder.executor = superpacksJobService.getExecutor();
        return ImmutableList.of(builder.build());
    }
}
