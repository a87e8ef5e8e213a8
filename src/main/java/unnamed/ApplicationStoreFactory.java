package unnamed;

import android.content.Context;

/** The store the download queue of an application lives in: the application itself. */
final class ApplicationStoreFactory {
    private ApplicationStoreFactory() {}

    static Context create(Context context) {
        return context.getApplicationContext();
    }
}
