package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** The objects of the process that print their state in a dump, held weakly. */
public final class DumpableRegistry {
  public static final DumpableRegistry INSTANCE = new DumpableRegistry();

  private final Set<Dumpable> dumpables =
      Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<Dumpable, Boolean>()));

  private DumpableRegistry() {
  }

  public void register(Dumpable dumpable) {
    dumpables.add(dumpable);
  }
}
