/*
 * Supplies download protocols for SuperpacksService: one HTTP client provider built from the
 * context, the pack entry's cache flag and the service's task executor, in a one-element immutable
 * list.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import android.content.Context;

import java.util.List;

final class ServiceModulesProvider implements DownloadProtocolsFactory {
    public final SuperpacksService service;

    ServiceModulesProvider(SuperpacksService superpacksService) {
        this.service = superpacksService;
    }

    @Override
    public final List create(Context context, PackEntry packEntry) {
        SuperpacksService superpacksService = this.service;
        HttpClientProvidersBuilder builder = HttpClientProviders.builder();
        builder.context = context;
        builder.enableCache = packEntry.config.isCacheEnabled();
        // The executor is read on each create call, so a subclass's getExecutor override takes
        // effect.
        builder.executor = superpacksService.getExecutor();
        return ImmutableList.of(builder.build());
    }
}
