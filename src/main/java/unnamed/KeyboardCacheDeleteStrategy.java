package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

/**
 * A {@link TransientFileCleaner.DeleteStrategy} that deletes keyboard definition
 * cache files and keyboard snapshot cache files.
 */
public final class KeyboardCacheDeleteStrategy implements TransientFileCleaner.DeleteStrategy
{
    @Override
    public boolean shouldDelete(Context context, String filePath, FileMetadataBuilder fileMetadata)
    {
        // Tests the start of filePath as given and ignores the metadata. "keyboard_def_cache_en"
        // is deleted.
        return filePath.startsWith("keyboard_def_cache_")
                || filePath.startsWith("keyboardsnapshotcache_");
    }
}
