package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the dictionary data of {@link DictionaryResources} out of the app's raw resources into
 * its data directory, under the resources' names, where they are not there yet.
 */
public final class DictionaryInitializer {

  private DictionaryInitializer() {
  }

  public static void initialize(Context context) {
    DictionaryResources resources = DictionaryResources.getInstance(context);
    int[] ids = {resources.wordExplanationRes, resources.tokenCharacterRes};
    synchronized (resources) {
      for (int id : ids) {
        if (id != 0) {
          resources.pendingCount++;
        }
      }
      for (int id : ids) {
        if (id != 0 && copy(context, id)) {
          resources.pendingCount--;
        }
      }
    }
  }

  private static boolean copy(Context context, int id) {
    Resources res = context.getResources();
    File file = new File(FileStorage.getDirectory(context), res.getResourceEntryName(id));
    if (file.exists()) {
      return true;
    }
    try (InputStream in = res.openRawResource(id); OutputStream out = new FileOutputStream(file)) {
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return true;
    } catch (IOException | Resources.NotFoundException e) {
      Logger.warn("DictionaryInitializer", "Cannot copy dictionary data %s", id);
      file.delete();
      return false;
    }
  }
}
