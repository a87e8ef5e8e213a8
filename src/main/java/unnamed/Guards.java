package unnamed;

/**
 * Argument checks of the superpacks code.
 */
final class Guards {
    private Guards() {}

    /** Returns {@code value}, or throws IllegalArgumentException naming it if it is negative. */
    static int checkNonNegative(String name, int value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** Returns {@code value}, or throws IllegalArgumentException naming it if it is negative. */
    static long checkNonNegative(String name, long value) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    /** The flag named {@code key}: the system property of that name, else {@code defaultValue}. */
    static long getLong(String key, long defaultValue) {
        return Long.getLong(key, defaultValue);
    }

    /** Describes a priority's mode (0 keeps, 1 forces on, 2 forces off) and level. */
    static String formatModeAndLevel(int mode, int level) {
        String name = mode == 1 ? "on" : mode == 2 ? "off" : "keep";
        return "mode " + name + ", level " + level;
    }

    /** Describes a priority's rank. */
    static String formatRank(int rank) {
        return "rank " + rank;
    }

    /** A new, empty text table for a status report. */
    static Table newTable() {
        return new Table();
    }

    /** Throws IllegalStateException unless {@code expression} holds. */
    static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    /** Describes a pack schedule's network (0 any) and charging (0 not needed) constraints. */
    static String describeConstraints(int connectionConstraints, int chargingConstraints) {
        return "network " + connectionConstraints + ", charging " + chargingConstraints;
    }

    /** Describes a pack schedule's flags as bits. */
    static String describeSchedulingFlags(int flags) {
        return "flags " + Integer.toBinaryString(flags);
    }

    /** Describes a range of codes as "start..end". */
    static String formatRange(int start, int end) {
        return start + ".." + end;
    }

    /** Describes flags as bits, or null when there are none, so a report leaves them out. */
    static String formatFlags(int flags) {
        return flags == 0 ? null : Integer.toBinaryString(flags);
    }

    /** Describes a pack file's reservation state. */
    static String describeState(int state) {
        return "state " + state;
    }

    /** Formats a time in milliseconds since the epoch, in UTC. */
    static String formatTime(long millis) {
        java.text.SimpleDateFormat format =
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(new java.util.Date(millis));
    }

    /** Guards {@link #pendingTags}. */
    static final Object lock = new Object();

    /** Superpacks whose spec asks for a sync as soon as they are registered. */
    static final java.util.Set<String> pendingTags = new java.util.LinkedHashSet<>();

    /** Describes the active network for a status report: its type, or "none". */
    static String describeNetwork(android.content.Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager)
                context.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    /** The items, each mapped through {@code function}, in order. */
    static <F, T> java.util.List<T> transform(
            java.util.Collection<F> items, com.google.common.base.Function<F, T> function) {
        java.util.List<T> result = new java.util.ArrayList<>();
        for (F item : items) {
            result.add(function.apply(item));
        }
        return result;
    }

    /**
     * Compares two selections: each item of {@code previous} missing from {@code selected} goes to
     * the consumer with 0 (dropped), each item of {@code selected} missing from {@code previous}
     * with 1 (added).
     */
    static <T> void diff(java.util.Collection<T> previous, java.util.Collection<T> selected,
            IndexedConsumer<T> consumer, java.util.Comparator<T> comparator) {
        for (T item : previous) {
            if (!contains(selected, item, comparator)) {
                consumer.accept(item, 0);
            }
        }
        for (T item : selected) {
            if (!contains(previous, item, comparator)) {
                consumer.accept(item, 1);
            }
        }
    }

    private static <T> boolean contains(
            java.util.Collection<T> items, T item, java.util.Comparator<T> comparator) {
        for (T other : items) {
            if (comparator.compare(item, other) == 0) {
                return true;
            }
        }
        return false;
    }

    /** Names an id within its origin, as "origin/id". */
    static String qualify(String origin, String id) {
        return origin + "/" + id;
    }

    /** Lists the items as one "[a, b]" text, for a status line. */
    static String format(java.util.Collection<?> items) {
        return String.valueOf(items);
    }

    /** Describes a download's version and the bytes it has, e.g. "dict.3, 1024 bytes". */
    static String format(Version version, long bytes) {
        return version + ", " + bytes + " bytes";
    }

    /** Whether the text is there: neither null nor empty. */
    static boolean isPresent(String text) {
        return text != null && !text.isEmpty();
    }
}
