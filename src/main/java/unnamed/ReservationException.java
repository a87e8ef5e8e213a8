package unnamed;

import java.io.IOException;

/** Thrown when the file store cannot reserve the space that requested packs need. */
public final class ReservationException extends IOException {
    public ReservationException(String message) {
        super(message);
    }
}
