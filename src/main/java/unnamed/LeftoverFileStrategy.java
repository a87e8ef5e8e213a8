package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

import java.io.File;

/** Drops the index entry of a file that is no longer there. */
public final class LeftoverFileStrategy implements TransientFileCleaner.DeleteStrategy {
    @Override
    public boolean shouldDelete(Context context, String fileName, FileMetadataBuilder metadata) {
        return !new File(context.getFilesDir(), fileName).exists();
    }
}
