package unnamed;

import com.google.common.collect.ImmutableMap;

/**
 * How one scheduled pack is fetched: its schedule, the fetcher and the size it measured, the
 * installer of the pack, the installers of its single files by name, and its namespace's priority.
 */
abstract class AbstractPackNamespace {
    public final PackSchedule schedule;
    public final Compressor compressor;
    public final CompressedSize compressedSize;
    public final PackInstaller installer;
    public final ImmutableMap<String, SingleFileInstaller> fileInstallers;
    public final PriorityLevel priorityLevel;

    AbstractPackNamespace(PackSchedule schedule, Compressor compressor, CompressedSize compressedSize,
            PackInstaller installer, ImmutableMap<String, SingleFileInstaller> fileInstallers,
            PriorityLevel priorityLevel) {
        if (schedule == null) {
            throw new NullPointerException("Null schedule");
        }
        this.schedule = schedule;
        this.compressor = compressor;
        this.compressedSize = compressedSize;
        this.installer = installer;
        this.fileInstallers = fileInstallers;
        this.priorityLevel = priorityLevel;
    }

    /** The fetch priority: the namespace's level, as the fetch pipeline gives it. */
    Priority getParams() {
        return Priority.create(priorityLevel == null ? PriorityLevel.DEFAULT : priorityLevel, 0, 0, 0);
    }

    @Override
    public String toString() {
        return "{" + schedule + ", " + compressedSize + ", files "
                + (fileInstallers == null ? "[]" : fileInstallers.keySet()) + ", p " + priorityLevel + "}";
    }
}
