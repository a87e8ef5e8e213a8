package unnamed;

/**
 * Told when a thread of a component starts and stops.
 */
public interface ThreadObserver {

  void onThreadStarted();

  void onThreadStopped();
}
