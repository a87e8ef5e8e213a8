/*
 * Base callback whose reset and failure hooks do nothing unless a subclass overrides them.
 */
package unnamed;

public class BaseCallback {
    public void reset() {
    }

    public void onFailure(Throwable th) {
    }
}
