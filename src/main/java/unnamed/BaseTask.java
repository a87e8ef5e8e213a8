/*
 * Its execute always runs prepare and then the subclass's performTask; release is final and does
 * nothing.
 */
package unnamed;

public abstract class BaseTask extends TaskRunner.Task {
    public BaseTask(Object... taskArgs) {
        super(taskArgs);
    }

    public abstract void performTask();

    @Override
    public final void execute() {
        prepare();
        performTask();
    }

    @Override
    public final void release() {
    }
}
