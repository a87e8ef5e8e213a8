package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Copies everything left in the input to the output, then closes the input. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        long total = 0;
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                total += n;
            }
        } finally {
            in.close();
        }
        return total;
    }

    /** Closes without throwing; a null closeable is skipped. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing useful can be done about a failed close.
            }
        }
    }
}
