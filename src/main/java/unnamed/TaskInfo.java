package unnamed;

import android.os.Bundle;

/**
 * The tag of a scheduled task and the extras it was scheduled with, handed to the task's runner.
 */
public final class TaskInfo {
    public final String tag;
    public final Bundle extras;

    public TaskInfo(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras;
    }
}
