package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a model file that ships among the app's assets.
 */
public final class AssetLoader {
  private AssetLoader() {
  }

  public static InputStream load(String name, Context context) throws IOException {
    return context.getAssets().open(name);
  }
}
