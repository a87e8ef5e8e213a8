/*
 * Routes access-point feature requests to the service: a launch passes only the feature name and
 * drops the params map, and a close ignores the name and calls the static
 * ImeService.closeAllFeatures.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.AccessPointsManager;

import java.util.Map;

final class ImeServiceFeatureHandler implements AccessPointsManager.IAccessPointFeatureHandler {
    public final ImeService service;

    ImeServiceFeatureHandler(ImeService imeService) {
        this.service = imeService;
    }

    @Override
    public final boolean launchFeature(String feature, Map<String, Object> params) {
        return this.service.launchFeature(feature);
    }

    @Override
    public final boolean closeFeature(String feature) {
        return ImeService.closeAllFeatures();
    }
}
