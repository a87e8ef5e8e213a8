package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** One fetch of a scheduled pack, made for the packs controller that requested it. */
final class SliceFetch {
    public final PackSchedule schedule;
    public final Packs packs;

    SliceFetch(PackSchedule schedule, Packs packs) {
        this.schedule = schedule;
        this.packs = packs;
    }

    static List<SliceFetch> createAll(Collection<PackSchedule> schedules, Packs packs) {
        List<SliceFetch> fetches = new ArrayList<>();
        for (PackSchedule schedule : schedules) {
            fetches.add(new SliceFetch(schedule, packs));
        }
        return fetches;
    }

    PackSchedule getSchedule() {
        return schedule;
    }
}
