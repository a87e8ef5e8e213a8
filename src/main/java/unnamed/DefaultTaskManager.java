package unnamed;

/** The default scheduler of scheduled pack downloads. */
final class DefaultTaskManager {
    private DefaultTaskManager() {}

    static DefaultTaskManagerBuilder builder() {
        return new DefaultTaskManagerBuilder();
    }
}
