package unnamed;

import java.io.IOException;

/** A download that the server answered with an error; the response is null when none came. */
final class HttpFailure extends IOException {
    /** What the server answered. */
    static final class Response {
        public final int statusCode;

        Response(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    public final Response response;

    HttpFailure(String message, Response response) {
        super(response == null ? message : message + " (HTTP " + response.statusCode + ")");
        this.response = response;
    }
}
