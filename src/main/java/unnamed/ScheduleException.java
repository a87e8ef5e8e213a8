/*
 * Checked IOException subtype carrying only a message; its constructor is package-private.
 */
package unnamed;

import java.io.IOException;

public final class ScheduleException extends IOException {
    ScheduleException(String message) {
        super(message);
    }
}
