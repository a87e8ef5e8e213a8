package unnamed;

import android.support.v17.leanback.widget.PagingIndicator;

/**
 * EventListener that calls the {@link EventHandler} methods registered for the target's class.
 */
final class ReflectiveEventHandler implements EventListener {

    public final Object target;
    public final PagingIndicator.a handlerMethods;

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
    public final void onEvent(SuperpacksStateProvider owner, Lifecycle.Event event) {
        // Call methods that are registered for specified event
        ((PagingIndicator.a) null).a(handlerMethods.a.get(event), owner, event, target);
        // Call methods that are registered for all events
        ((PagingIndicator.a) null).a(handlerMethods.a.get(Lifecycle.Event.ON_ANY), owner, event, target);
    }
}
