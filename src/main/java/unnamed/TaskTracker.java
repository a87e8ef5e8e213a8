package unnamed;

import android.os.Message;
import android.util.Printer;

/**
 * Keeps a record of the work that the threads of one component run, for dumps: the threads that
 * start and stop, and the runnables and messages they are handed.
 */
public interface TaskTracker {

  /** The name of the component that the threads belong to; may be null. */
  String getName();

  void onThreadStarted();

  void onThreadStopped();

  /** Records a runnable handed to the threads; may return null. */
  TaskRecord trackRunnable(Runnable runnable);

  /** Records a message handed to the threads; may return null. */
  TaskRecord trackMessage(Message message);

  void dump(Printer printer, boolean concise);
}
