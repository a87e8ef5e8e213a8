package unnamed;

import android.os.Message;
import android.util.Printer;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link TaskTracker} for component thread factory.
 */
final class RecentTaskThreadFactory implements TaskTracker, ThreadObserver {

    /**
     * The number of recent task records kept for {@link #dump}.
     */
    private static final int RECENT_TASK_COUNT = 30;

    public final String name;

    public final int poolSize;

    public final AtomicInteger runningCount;

    public final int priority;

    /**
     * This is a ring buffer of the last 30 records; its slots stay null until it has filled once.
     */
    public final TaskRecord[] recentTasks = new TaskRecord[RECENT_TASK_COUNT];

    public final Object recentTasksLock = new Object();

    public int nextTaskIndex = 0;


    /**
     * Create a tracker for component thread factory tasks.
     *
     * @param componentName Name of the component to which threads are associated
     * @param threadPriority Priority for threads (See {@link android.os.Process})
     * @param poolSize Pool size reported by {@link #dump}
     */
    RecentTaskThreadFactory(String componentName, int threadPriority, int poolSize) {
        this.name = componentName;
        this.poolSize = poolSize;
        this.runningCount = new AtomicInteger(0);
        this.priority = threadPriority;
    }

    @Override public final String getName() {
        return name;
    }

    @Override public final void onThreadStarted() {
        // The count is threads started minus threads stopped, updated without a lock.
        runningCount.incrementAndGet();
    }

    @Override public final void onThreadStopped() {
        runningCount.decrementAndGet();
    }

    @Override public final TaskRecord trackRunnable(Runnable runnable) {
        TaskRecord record = new TaskRecord();
        record.label = TaskRecord.describe(runnable);
        addRecord(record);
        return record;
    }

    @Override public final TaskRecord trackMessage(Message message) {
        TaskRecord record = new TaskRecord();
        // Messages without a callback keep no label, but their what code is always recorded.
        if (message.getCallback() != null) {
            record.label = TaskRecord.describe(message.getCallback());
        }
        record.what = message.what;
        addRecord(record);
        return record;
    }

    private final void addRecord(TaskRecord record) {
        synchronized (recentTasksLock) {
            recentTasks[nextTaskIndex] = record;
            // The index wraps, so the 31st record overwrites slot 0.
            nextTaskIndex = (nextTaskIndex + 1) % RECENT_TASK_COUNT;
        }
    }

    /**
     * Create a multi-line string containing a human-readable representation of recent task
     * information handled by this factory and its pool size and number of running threads.
     */
    @Override public final void dump(Printer printer, boolean concise) {
        TaskRecord[] tasks;
        synchronized (recentTasksLock) {
            // The array is copied under the lock so that sorting and printing work on a snapshot
            // and never reorder the live buffer.
            tasks = recentTasks.clone();
        }

        StringBuilder builder = new StringBuilder();
        // Locale.US keeps the number formatting independent of the device locale.
        builder.append(String.format(Locale.US, " Name: %s", name));

        if (tasks != null && tasks.length > 0) {
            Arrays.sort(tasks, TaskRecord.ordering.reverse().nullsLast());
            for (TaskRecord task : tasks) {
                if (task != null) {
                    builder.append("\n  ");
                    builder.append(task.toString());
                } else {
                    // Printing stops at the first null slot.
                    break;
                }
            }
        }
        builder.append(String.format(Locale.US,
                "\n  ThreadFactory: pool size: %d, "
                        + "# of running threads: %d, priority: %d",
                poolSize, runningCount.get(), priority));
        printer.println(builder.toString());
    }
}
