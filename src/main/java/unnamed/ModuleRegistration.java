package unnamed;

import com.google.common.collect.ImmutableSet;
import com.google.android.apps.inputmethod.libs.framework.module.IModule;

/**
 * Event source registered with the event bus.
 */
public class ModuleRegistration implements EventSource {

  /** Registers a new instance with the event bus. */
  public static void register(final ImmutableSet<Class<? extends IModule>> moduleClasses) {
    // Each call registers another new instance, so the bus gets one event source per call.
    EventBus.getInstance().register(new ModuleRegistration());
  }

  /** Only created by {@link #register}. */
  private ModuleRegistration() {}

  /** Event bus listener for this event source. */
  public abstract static class Factory implements EventBus.Listener<ModuleRegistration> {}
}
