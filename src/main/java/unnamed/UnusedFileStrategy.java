package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

import java.util.concurrent.TimeUnit;

/** Deletes a file written more than 30 days ago, or whose write time is unknown. */
public final class UnusedFileStrategy implements TransientFileCleaner.DeleteStrategy {
    private static final long MAX_AGE_MILLIS = TimeUnit.DAYS.toMillis(30);

    @Override
    public boolean shouldDelete(Context context, String fileName, FileMetadataBuilder metadata) {
        try {
            long written = Long.parseLong(metadata.get(FileMetadataBuilder.TIMESTAMP));
            return System.currentTimeMillis() - written > MAX_AGE_MILLIS;
        } catch (NumberFormatException e) {
            return true;
        }
    }
}
