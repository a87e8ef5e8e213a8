package unnamed;

import com.google.common.collect.ImmutableSet;

/** The job params of scheduled downloads: one job for each set of conditions. */
final class JobKeys {
    private JobKeys() {}

    /** Every params a download can have: charging or not, network or not, foreground or not. */
    static final ImmutableSet<SchedulerParams> ALL;

    static {
        ImmutableSet.Builder<SchedulerParams> all = ImmutableSet.builder();
        for (boolean charging : new boolean[] {false, true}) {
            for (boolean network : new boolean[] {false, true}) {
                for (boolean foreground : new boolean[] {false, true}) {
                    all.add(params(charging, network, foreground));
                }
            }
        }
        ALL = all.build();
    }

    /** The params of the job that runs the download: a network tag makes it a foreground one. */
    static SchedulerParams keyFor(DownloadEntry entry) {
        DownloadInfo info = entry.info;
        return params(info.isRequiresCharging(), info.isRequiresNetwork(),
                Guards.isPresent(info.getNetworkTag()));
    }

    private static SchedulerParams params(boolean charging, boolean network, boolean foreground) {
        return SchedulerParams.builder()
                .setKey(JobKey.builder().setRequiresCharging(charging).setRequiresNetwork(network).build())
                .setForeground(foreground)
                .build();
    }
}
