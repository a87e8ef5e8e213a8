package unnamed;

import java.util.List;

/** What the fetch pipeline reads from its owner: the pipeline components and each namespace's priority. */
public interface PackLifecycle {
    PriorityLevel getPriority(String namespace);

    List<Compressor> getFetchers();

    List<SingleFileInstaller> getValidators();

    List<PackInstaller> getUnpackers();
}
