package unnamed;

import android.content.Context;

/**
 * Settings of the app as a whole that the application sets when it starts.
 */
public final class AppConfig {

  private static AppConfig instance;

  /** The package of the app's resources. */
  public String packageName;

  private AppConfig() {
  }

  public static synchronized AppConfig getInstance(Context context) {
    if (instance == null) {
      instance = new AppConfig();
      instance.packageName = context.getPackageName();
    }
    return instance;
  }
}
