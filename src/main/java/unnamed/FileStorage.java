package unnamed;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Where the app keeps its data files, and the raw resources it ships by name. */
public final class FileStorage {

  /** Raw resource ids by resource name, as registered at start-up. */
  public static final Map<String, Integer> rawResources = new HashMap<>();

  private FileStorage() {}

  /** The directory that holds the app's own data files. */
  public static File getDirectory(Context context) {
    return context.getFilesDir();
  }

  /** Registers the static int fields of an R.raw class under their names. */
  public static void registerRawResources(Field[] fields) {
    synchronized (rawResources) {
      for (Field field : fields) {
        if (field.getType() == int.class) {
          try {
            rawResources.put(field.getName(), field.getInt(null));
          } catch (IllegalAccessException e) {
            Logger.debug("FileStorage", "Cannot read raw resource %s", field.getName());
          }
        }
      }
    }
  }
}
