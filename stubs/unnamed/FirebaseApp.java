// Stand-in for Firebase's app (not served): one default app, always initialized; no Firebase service is reached.
package unnamed;

public final class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    public static void ensureInitialized() {
    }
}
