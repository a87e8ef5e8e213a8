/*
 * Shared foreground params whose key requires neither charging nor network; SuperpacksService
 * dispatches and cancels with them.
 */
package unnamed;

final class SchedulerDefaults {
    public static final SchedulerParams DEFAULT_PARAMS = SchedulerParams.builder().setForeground(true).setKey(JobKey.builder().setRequiresCharging(false).setRequiresNetwork(false).build()).build();
}
