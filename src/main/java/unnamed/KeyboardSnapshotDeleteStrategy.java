/*
 * Tells the transient file cleaner to delete every file whose path starts with the prefix that
 * KeyboardSnapshotCache gives snapshot names, whatever its metadata.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

public final class KeyboardSnapshotDeleteStrategy
         implements TransientFileCleaner.DeleteStrategy
       {
         @Override
         public final boolean shouldDelete(Context context, String path, FileMetadataBuilder fileMetadataBuilder)
         {
           return path.startsWith("keyboardsnapshotcache_");
         }
       }
