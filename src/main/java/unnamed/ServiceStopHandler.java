/*
 * Result listener for SuperpacksService that calls stopSelf on success; on failure it does
 * nothing, so stopSelf is not called.
 */
package unnamed;

final class ServiceStopHandler implements ResultListener {
    public final SuperpacksService service;

    ServiceStopHandler(SuperpacksService superpacksService) {
        this.service = superpacksService;
    }

    @Override
    public final void onSuccess(Object payload) {
        this.service.stopSelf();
    }

    @Override
    public final void onFailure(Object payload) {
    }
}
