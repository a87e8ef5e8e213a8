// Stand-in for Play services' default callback of counter logging: a failed log is reported in the debug log.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class SuccessCallback implements LogResultCallback<Status> {

    @Override
    public void onResult(Status status) {
        if (status.getStatusCode() != 0) {
            Logger.w("Counters", "Failed to log counters: %s", status.getStatusMessage());
        }
    }
}
