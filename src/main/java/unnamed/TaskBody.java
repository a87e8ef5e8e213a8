package unnamed;

/** The work of a task, run by whoever runs it; what it throws reaches that runner. */
interface TaskBody {
    void execute();
}
