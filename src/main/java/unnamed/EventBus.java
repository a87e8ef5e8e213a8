package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Process-wide events by class. post keeps the event as the last of its class and hands it to the
 * listeners of that class, each on its own executor; a listener that registers later is handed the
 * last event at once.
 */
public final class EventBus {
    /** Gets the events of the classes it is registered for. */
    public interface Listener<T extends EventSource> {
        void onEvent(EventSource event);
    }

    /** A listener of any event class. */
    public interface Subscriber extends Listener<EventSource> {
    }

    private static final EventBus INSTANCE = new EventBus();
    private static final Executor DIRECT = Runnable::run;
    private static Executor mainExecutor;

    private final Map<Class<?>, EventSource> lastEvents = new HashMap<>();
    private final Map<Class<?>, List<Registration>> listeners = new HashMap<>();

    private static final class Registration {
        final Listener<?> listener;
        final Executor executor;

        Registration(Listener<?> listener, Executor executor) {
            this.listener = listener;
            this.executor = executor;
        }
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    /** Runs on the main thread. */
    public static synchronized Executor defaultExecutor() {
        if (mainExecutor == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainExecutor = command -> {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    command.run();
                } else {
                    handler.post(command);
                }
            };
        }
        return mainExecutor;
    }

    /** The listener runs on the posting thread. */
    public void register(Listener<?> listener, Class<? extends EventSource> eventClass) {
        register(listener, eventClass, DIRECT);
    }

    public void register(Listener<?> listener, Class<? extends EventSource> eventClass, Executor executor) {
        EventSource last;
        synchronized (this) {
            List<Registration> list = listeners.get(eventClass);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventClass, list);
            }
            for (Registration registration : list) {
                if (registration.listener == listener) {
                    return;
                }
            }
            list.add(new Registration(listener, executor));
            last = lastEvents.get(eventClass);
        }
        if (last != null) {
            deliver(new Registration(listener, executor), last);
        }
    }

    /** Registering an event source posts it. */
    public void register(EventSource event) {
        post(event);
    }

    public synchronized void unregister(Listener<?> listener, Class<? extends EventSource> eventClass) {
        List<Registration> list = listeners.get(eventClass);
        if (list != null) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).listener == listener) {
                    list.remove(i);
                }
            }
        }
    }

    public void post(EventSource event) {
        List<Registration> targets;
        synchronized (this) {
            lastEvents.put(event.getClass(), event);
            List<Registration> list = listeners.get(event.getClass());
            targets = list == null ? new ArrayList<Registration>() : new ArrayList<>(list);
        }
        for (Registration registration : targets) {
            deliver(registration, event);
        }
    }

    public void publish(EventSource event) {
        post(event);
    }

    /** The last event posted of the class, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends EventSource> T getStickyEvent(Class<T> eventClass) {
        return (T) lastEvents.get(eventClass);
    }

    public <T extends EventSource> T getLast(Class<T> eventClass) {
        return getStickyEvent(eventClass);
    }

    private static void deliver(Registration registration, EventSource event) {
        registration.executor.execute(() -> registration.listener.onEvent(event));
    }
}
