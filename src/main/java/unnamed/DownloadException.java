package unnamed;

import java.io.IOException;

/** A failed download, with what went wrong. */
public final class DownloadException extends IOException {
    /** What went wrong: the code and a description. */
    public static final class Error {
        public final ErrorCode code;
        public final String description;

        public Error(ErrorCode code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    public final Error error;

    public DownloadException(ErrorCode code, String description) {
        super(code + ": " + description);
        this.error = new Error(code, description);
    }
}
