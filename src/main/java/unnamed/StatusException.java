package unnamed;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        // When the status message is null the message ends with ": ".
        super(status.getStatusCode() + ": "
                + (status.getStatusMessage() != null ? status.getStatusMessage() : ""));
    }

    /**
     * The byte argument is ignored.
     */
    public StatusException(Status status, byte b) {
        this(status);
    }

    public StatusException(String message) {
        super(message);
    }
}
