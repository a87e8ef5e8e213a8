/*
 * A file cache of keyboard snapshot bitmaps. Each entry is written as a PNG and read back with
 * BitmapFactory. The aspect ratio of the cache is saved as metadata next to each entry. An entry
 * counts as valid only if the base cache accepts it and its stored ratio is within 0.001 of this
 * cache's ratio.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class KeyboardSnapshotCache extends FileCache
       {
         public final float aspectRatio;

         public KeyboardSnapshotCache(float aspectRatio) {
           this.aspectRatio = aspectRatio;
         }

         /**
          * Returns the result of compress; an IOException gives false.
          */
         private static boolean saveBitmap(File file, Bitmap bitmap) {
           try {
             FileOutputStream stream = new FileOutputStream(file);
             // PNG is lossless, so the quality argument of 90 has no effect on the output.
             boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
             stream.close();
             return compressed;
           } catch (IOException e) {
           }
           return false;
         }

         // A cached snapshot is only valid if it was taken with the same aspect ratio.
         @Override
         public final boolean isValid(Context context, String fileName) {
           if (super.isValid(context, fileName))
           {
             String storedRatio = new TransientFileCleaner(context)
                     .getFileMetadata(fileName).get("keyboardsnapshotcache.aspect_ratio");
             // A missing or unparseable ratio makes the entry invalid. For example, a stored "1.5"
             // against 1.5004 is valid, while against 1.502 it is not.
             if (storedRatio != null) {
               try {
                 return Math.abs(Float.parseFloat(storedRatio) - this.aspectRatio) < 0.001F;
               }
               catch (NumberFormatException e) {
               }
             }
           }
           return false;
         }

         @Override
         protected final FileMetadataBuilder getMetadataOptions(Context context) {
           return FileMetadataBuilder.create(context)
                   .with("keyboardsnapshotcache.aspect_ratio", Float.toString(this.aspectRatio));
         }

         /**
          * The name gets an orientation suffix from the configuration, where 1 is portrait, 2 is
          * landscape and 3 is square, and is then encoded for the file system. For example, "abc"
          * in portrait becomes the encoded "abc_port" between the cache prefix and ".png".
          */
         public static String getSnapshotFileName(Context context, String name) {
           String baseName = String.valueOf(name);
           String suffix;
           switch (context.getResources().getConfiguration().orientation) {
             case 1:
               suffix = "_port";
               break;
             case 2:
               suffix = "_land";
               break;
             case 3:
               suffix = "_square";
               break;
             default:
               suffix = "_default";
           }
           String orientationSuffix = String.valueOf(suffix);
           return "keyboardsnapshotcache_" + CharClassifier.encodeForFileName(orientationSuffix.length() != 0 ? baseName.concat(orientationSuffix) : new String(baseName)) + ".png";
         }

         @Override
         protected final boolean writeEntry(File file, Object value)
         {
           return saveBitmap(file, (Bitmap) value);
         }

         @Override
         public final Object readEntry(File file) {
           return BitmapFactory.decodeFile(file.getAbsolutePath());
         }
       }
