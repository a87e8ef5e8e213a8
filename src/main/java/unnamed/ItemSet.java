/*
 * Immutable event that pairs an enabled flag with a set of items and is kept as a sticky event on
 * the shared EventBus. Each static method reads the current sticky value, builds a new ItemSet and
 * posts it, all under the ItemSet class lock so that concurrent updates do not overwrite one
 * another. ItemStateListener subscribers get activation callbacks only when a posted set starts or
 * stops matching their conditions.
 */
package unnamed;

import java.util.function.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class ItemSet implements EventSource {
    /**
     * Disabled and empty; create returns this same object in that case, which lets reset test for
     * it by identity.
     */
    public static final ItemSet EMPTY = new ItemSet(false, ImmutableSet.of());

    public final boolean enabled;
    public final ImmutableSet<Object> items;

    private static ItemSet create(boolean enabled, Collection<Object> collection) {
        // Example: create(false, {}) returns EMPTY, while create(true, {}) and create(false, {a})
        // return new instances.
        return (enabled || !collection.isEmpty()) ? new ItemSet(enabled, collection) : EMPTY;
    }

    private ItemSet(boolean enabled, Iterable<Object> iterable) {
        this.enabled = enabled;
        ImmutableSet set;
        // A Collection is copied in one step; any other iterable is walked, so zero or one element
        // gives the small empty or singleton sets.
        if (iterable instanceof Collection) {
            set = ImmutableSet.copyOf((Collection) iterable);
        } else {
            Iterator<Object> iterator = iterable.iterator();
            if (!iterator.hasNext()) {
                set = ImmutableSet.of();
            } else {
                Object first = iterator.next();
                set = !iterator.hasNext() ? ImmutableSet.of(first)
                        : ImmutableSet.builder().add(first).addAll(iterator).build();
            }
        }
        this.items = set;
    }

    public static void setEnabled(boolean newEnableState) {
        EventBus eventBus = EventBus.getInstance();
        synchronized (ItemSet.class) {
            ItemSet itemSet = eventBus.getStickyEvent(ItemSet.class);
            if (itemSet == null) {
                // No sticky set exists yet, so one is started with no items and the requested
                // flag.
                eventBus.post(create(newEnableState, Collections.emptySet()));
            } else if (itemSet.enabled != newEnableState) {
                // Skipped when the flag is unchanged, so listeners get no repeated event.
                eventBus.post(create(newEnableState, itemSet.items));
            }
        }
    }

    public static void updateItem(Object item, boolean visible) {
        EventBus eventBus = EventBus.getInstance();
        synchronized (ItemSet.class) {
            ItemSet itemSet = eventBus.getStickyEvent(ItemSet.class);
            if (itemSet == null) {
                if (visible) {
                    // Showing an item needs an existing sticky set; hiding an item when none
                    // exists does nothing.
                    throw new IllegalStateException("onCurrentKeyboardChanged isn't called before showing item");
                }
            } else if (visible && !itemSet.items.contains(item)) {
                // The new item is added after the existing ones, keeping insertion order.
                ImmutableSet.Builder<Object> builder = ImmutableSet.builder();
                builder.addAll(itemSet.items);
                builder.add(item);
                eventBus.post(create(itemSet.enabled, builder.build()));
            } else if (!visible && itemSet.items.contains(item)) {
                ImmutableSet<Object> items = itemSet.items;
                ImmutableSet removed = ImmutableSet.of(item);
                Preconditions.checkNotNull(items, "set1");
                Preconditions.checkNotNull(removed, "set2");
                // Sets.difference is a live view, so it is copied before posting; for example {a,
                // b} minus {a} posts {b}, and a disabled set left empty posts EMPTY.
                ImmutableSet remaining = ImmutableSet.copyOf(Sets.difference(items, removed));
                eventBus.post(create(itemSet.enabled, remaining));
            }
        }
    }

    public static void reset() {
        EventBus eventBus = EventBus.getInstance();
        synchronized (ItemSet.class) {
            // A missing sticky set is not EMPTY either, so EMPTY is posted in that case too.
            if (eventBus.getStickyEvent(ItemSet.class) != EMPTY) {
                eventBus.post(EMPTY);
            }
        }
    }

    public static abstract class ItemStateListener implements EventBus.Listener {
        public static final Predicate<ImmutableSet<Object>> defaultPredicate = TruePredicate.INSTANCE;
        /**
         * Whether the last ItemSet seen matched; it starts false, so the first matching event
         * calls onActivated.
         */
        public boolean active;
        public final boolean requireEnabled;
        public final Predicate<ImmutableSet<Object>> predicate;

        public abstract void onActivated();

        public abstract void onDeactivated();

        public ItemStateListener(boolean enabled, Predicate<ImmutableSet<Object>> predicate) {
            // Compared for equality with the set's flag, so a listener built with false activates
            // only for disabled sets.
            this.requireEnabled = enabled;
            this.predicate = predicate == null ? defaultPredicate : predicate;
        }

        @Override
        public final void onEvent(EventSource event) {
            ItemSet itemSet = (ItemSet) event;
            boolean matches = this.requireEnabled == itemSet.enabled && this.predicate.test(itemSet.items);
            // Callbacks fire only on a change; a second matching event in a row does nothing.
            if (matches != this.active) {
                this.active = matches;
                if (matches) {
                    onActivated();
                } else {
                    onDeactivated();
                }
            }
        }

        static final boolean alwaysTrue() {
            return true;
        }
    }
}
