/*
 * Gathers the failures of a set of finished futures into one checked exception, whose message
 * counts the failures beyond the first.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

/**
 * Indicates {@link Superpacks} operations failed, either for one or multiple reasons.
 * The cause is the first failure; all failures are kept in {@link #failures}.
 */
public final class SuperpacksException extends Exception {
    public final ImmutableList<Throwable> failures;

    /**
     * Private, so awaitAll is the only way to build one here.
     */
    private SuperpacksException(String message, Throwable cause, ImmutableList<Throwable> failures) {
        super(message, cause);
        this.failures = failures;
    }

    /**
     * Futures.getDone requires each future to be done and throws otherwise; a cancelled future's
     * CancellationException is not caught and escapes directly.
     */
    public static <T> void awaitAll(Collection<ListenableFuture<T>> collection, String format, Object... args) throws SuperpacksException {

        // Created only on the first failure, so when every future succeeded no list is built and
        // nothing is thrown.
        ImmutableList.Builder<Throwable> failureBuilder = null;
        for (ListenableFuture<T> future : collection) {
            try {
                Futures.getDone(future);
            } catch (ExecutionException e) {
                if (failureBuilder == null) {
                    failureBuilder = ImmutableList.builder();
                }
                failureBuilder.add(AppUtils.getRootCause(e));
            }
        }
        if (failureBuilder != null) {
            ImmutableList failures = failureBuilder.build();
            String message = String.format(Locale.US, format, args);
            // With three failures the message gets "2 additional failure(s) besides cause", and
            // buildFailureMessage receives the list with start index 1, just past the cause.
            if (failures.size() > 1) {
                int size = failures.size() - 1;
                message = AppUtils.buildFailureMessage(new StringBuilder(String.valueOf(message).length() + 50).append(message).append("\n").append(size).append(" additional failure(s) besides cause:\n").toString(), failures, 1, true);
            }
            throw new SuperpacksException(message, (Throwable) failures.get(0), failures);
        }
    }
}
