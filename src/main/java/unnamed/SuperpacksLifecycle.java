/*
 * Declares start, stop and reset callbacks for an implementing component.
 */
package unnamed;

public interface SuperpacksLifecycle {
    void onStart();

    void onStop();

    void onReset();

}
