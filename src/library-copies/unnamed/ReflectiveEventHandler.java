package unnamed;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Observer that calls the {@link EventHandler} methods registered for the target's class.
 */
final class ReflectiveEventHandler implements GenericLifecycleObserver {

    public final Object target;
    public final ClassInfoCache.CallbackInfo handlerMethods;

    /**
     * The lookup runs once, keyed by the target's runtime class. A null target throws here.
     */
    ReflectiveEventHandler(Object target) {
        this.target = target;
        handlerMethods = ClassInfoCache.instance.getInfo(this.target.getClass());
    }

    /**
     * Handlers for this specific event run before the ON_ANY handlers.
     */
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Call methods that are registered for specified event
        ClassInfoCache.CallbackInfo.invokeMethodsForEvent(handlerMethods.eventToHandlers.get(event), owner, event, target);
        // Call methods that are registered for all events
        ClassInfoCache.CallbackInfo.invokeMethodsForEvent(handlerMethods.eventToHandlers.get(Lifecycle.Event.ON_ANY), owner, event, target);
    }
}
