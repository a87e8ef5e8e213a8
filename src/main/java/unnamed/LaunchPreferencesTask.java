/*
 * Runnable that opens the service's preference activity through launchPreferenceActivity when run.
 */
package unnamed;

final class LaunchPreferencesTask implements Runnable {
    public final ImeService service;

    @Override
    public final void run() {
        this.service.launchPreferenceActivity();
    }

    LaunchPreferencesTask(ImeService imeService) {
        this.service = imeService;
    }
}
