package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

/**
 * Deletes a file that asked to be dropped on a package or system upgrade once the app version or
 * the system build differs from the one it was written under.
 */
public final class OldFileStrategy implements TransientFileCleaner.DeleteStrategy {
    @Override
    public boolean shouldDelete(Context context, String fileName, FileMetadataBuilder metadata) {
        if (Boolean.parseBoolean(metadata.get("metadata.delete_on_package_upgrade"))
                && !TransientFileCleaner.getVersionTag(context)
                        .equals(metadata.get(FileMetadataBuilder.VERSION_TAG))) {
            return true;
        }
        return Boolean.parseBoolean(metadata.get("metadata.delete_on_os_upgrade"))
                && !TransientFileCleaner.getBuildTag().equals(metadata.get(FileMetadataBuilder.BUILD_TAG));
    }
}
