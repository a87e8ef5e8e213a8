package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.SparseArray;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Miscellaneous utility methods shared by multiple classes
 */
public final class AppUtils implements PackEventListener {
    /**
     * This constructor leaves SuperpacksRegistry uninitialized, so the listener callbacks record
     * only if the registry was initialized elsewhere.
     */
    public AppUtils() {}

    /**
     * Helper method to create TaskInfo object.
     */
    public static TaskInfo createTaskInfo(JobParameters params) {
        String taskTag = getTaskTag(params);
        if (taskTag == null) {
            Logger.warn("JobInfoUtil", "Fail to get task tag: %d.", params.getJobId());
        }
        return new TaskInfo(taskTag, new Bundle(params.getExtras()));
    }

    /**
     * Helper method to safely get task tag.
     */
    public static String getTaskTag(JobParameters params) {
        // A missing tag, or a tag mapped to null, comes back as "" rather than null.
        return params.getExtras().getString("task_tag", "");
    }

    /**
     *  Copies every entry of {@code targetSpareArray} into {@code addedSpareArray}.
     */
    public static <T> void putAll(SparseArray<T> addedSpareArray, SparseArray<T> targetSpareArray) {
        // Nothing is copied if either array is null or the source array is empty.
        if (addedSpareArray == null || targetSpareArray == null || targetSpareArray.size() <= 0) {
            return;
        }

        for (int i = 0, size = targetSpareArray.size(); i < size; i++) {
            // Keys already present in addedSpareArray are overwritten by the values from
            // targetSpareArray.
            addedSpareArray.put(targetSpareArray.keyAt(i), targetSpareArray.valueAt(i));
        }
    }

    /**
     * Returns the resources instance for the given locale.
     *
     * @param context   Used to access the application's Resources.
     * @param locale    The locale for the desired Resources instance, or null to get the current
     *                  instance.
     * @return Resources   The Resources instance for the given locale.
     */
    public static Resources getLocalizedResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        if (locale == null) {
            return resources;
        }

        // A copy is made so that setting the locale leaves the live configuration of the context
        // unchanged.
        Configuration configuration = new Configuration(resources.getConfiguration());
        // Only the first locale of the current list is compared, so a matching primary locale
        // reuses the existing Resources.
        Locale currentLocal = configuration.getLocales().get(0);

        configuration.setLocale(locale);
        // A new configuration context is created only when the locale actually differs.
        if (!locale.equals(currentLocal)) {
            try {
                resources = context.createConfigurationContext(configuration).getResources();
            } catch (Throwable e) {
                // The failure is only tolerated when debug flags are enabled.
                if (!DebugFlags.enabled) {
                    // Outside debug mode the failure propagates. Under debug flags the
                    // current-locale Resources are returned instead.
                    throw e;
                }
            }
        }
        return resources;
    }

    /**
     *  Get resource ID from a resource name.
     * @param context Used to get the application's resources.
     * @param resourceName Resource name, optionally prefixed with "@".
     * @param type Resource type, or null.
     * @return resource ID.
     */
    public static int getResourceId(Context context, String resourceName, String type) {
        int resourceId = 0;
        if (resourceName != null) {
            // A leading '@' is stripped, so "@string/title" becomes "string/title". With a null
            // type, getIdentifier then takes the type from the name.
            if (resourceName.length() > 0 && resourceName.charAt(0) == '@') {
                resourceName = resourceName.substring(1);
            }
            // The package name is null if getPackageName threw.
            resourceId = context.getResources().getIdentifier(
                    resourceName, type, getPackageNameSafe(context));
            // 0 means the lookup found nothing, and 0 is also the value returned for a null name.
            if (resourceId == 0) {
                // Fall back to the application context's resources.
                Context appContext = context.getApplicationContext();
                // The lookup is retried only when the application context is a different object,
                // which avoids repeating the same lookup.
                if (appContext != null && context != appContext) {
                    resourceId = appContext.getResources().getIdentifier(
                            resourceName, type, getPackageNameSafe(appContext));
                }
            }
        }
        return resourceId;
    }

    /**
     * Returns null after logging when getPackageName throws a RuntimeException.
     */
    private static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (RuntimeException ex) {
            Logger.warn("ResourceUtil", "Failed to get package name.");
        }
        return null;
    }

    /**
     * Returns null when no string resource of that name exists. The name may be given with or
     * without a leading "@".
     */
    public static String getStringByName(Context context, String stringName) {
        int resId = getResourceId(context, stringName, "string");
        return resId == 0 ? null : context.getResources().getString(resId);
    }

    /**
     * Resolve string references to actually read them.
     * @param ctx is used to get package name and its resource name, if it is a string reference.
     * @param sourceString is the input strings.
     *
     * @return the string referenced by name, or sourceString itself.
     */
    public static String resolveStringReference(Context ctx, String sourceString) {
        String result = sourceString;
        // sourceString must not be null. Only "@string/" references are resolved; any other text
        // is returned unchanged.
        if (sourceString.startsWith("@string/")) {
            final int resourceId = AppUtils.getResourceId(ctx, sourceString, null);
            // A reference that cannot be resolved yields null, not the original text.
            result = resourceId == 0 ? null : ctx.getResources().getString(resourceId);
        }
        return result;
    }

    /**
     * Chains {@code nextTask} after {@code originalTask}, with the listener run on
     * {@code executor}.
     */
    public static <T> ListenableFuture<T> chainTask(
            ListenableFuture<T> originalTask,
            Callable<ListenableFuture<Void>> nextTask,
            Executor executor) {
        // Make sure none of the parameters are null.
        Preconditions.checkNotNull(originalTask);
        // All three arguments are checked before any task is created, so a null argument fails
        // here rather than inside the chained step.
        Preconditions.checkNotNull(nextTask);
        Preconditions.checkNotNull(executor);
        SettableFuture<T> task = SettableFuture.create();
        originalTask.addListener(new ChainStep(task, nextTask, originalTask, executor), executor);
        return task;
    }

    public AppUtils(Context context) {
        // The registry must be initialized for the listener callbacks below to record anything.
        SuperpacksRegistry.initialize(context);
    }

    /**
     * Each callback records "Superpacks,N", where N identifies the event: 1 scheduled, 2 scheduling
     * failed, 3 stopped, 4 succeeded, 5 started, 6 error, 7 global error. Events are dropped while no
     * registry instance exists or while it is disabled.
     */
    @Override
    public final void onDownloadsScheduled(PackId manifestName, List<String> assetIds,
            Version manifestVersion) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                // This records "Superpacks,1".
                registry.record("Superpacks" + ',' + 1);
            }
        }
    }

    @Override
    public final void onListenerFailed(PackId manifestName, List<String> assetIds,
            Version manifestVersion, Throwable throwable) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 2);
            }
        }
    }

    @Override
    public final void onListenerProgress(PackId packId, String assetId, Version version,
            int percent, long downloadId) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 3);
            }
        }
    }

    @Override
    public final void onListenerSucceeded(PackId packId, String assetId, Version version,
            long downloadId) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 4);
            }
        }
    }

    @Override
    public final void onListenerStarted(PackId packId, String assetId, Version version,
            long downloadId) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 5);
            }
        }
    }

    @Override
    public final void onListenerError(PackId packId, String assetId, Version version,
            Throwable throwable) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 6);
            }
        }
    }

    @Override
    public final void onGlobalError(Throwable throwable) {
        SuperpacksRegistry registry = SuperpacksRegistry.instance;
        if (registry != null) {
            if (registry.enabled) {
                if ("Superpacks".indexOf(',') >= 0) {
                    throw new IllegalArgumentException("Module identifiers can't contain the ', character");
                }
                registry.record("Superpacks" + ',' + 7);
            }
        }
    }

    /**
     * Returns null when no provider matches, no manifest loads, or getPack rejects the id with
     * IllegalArgumentException.
     */
    public static ResourcePack loadModule(PackId id, Set providers,
            ManifestHolder manifests) {
        ResourcePack pack = null;
        PackManifest manifest = findModuleLoader(id, providers, manifests, true);
        if (manifest != null) {
            try {
                pack = manifest.getPack(id);
            } catch (IllegalArgumentException e) {
                // An unusable pack is reported as missing.
            }
        }
        return pack;
    }

    private static PackManifest findModuleLoader(PackId id, Set<Version> providers,
            ManifestHolder manifests, boolean flag) {
        // The first provider whose name equals the namespace of the id and whose manifest loads
        // wins. IO and pack failures move on to the next provider, and an empty set yields null.
        for (Version provider : providers) {
            if (provider.name().equals(id.getNamespace())) {
                try {
                    PackManifest manifest = manifests.loadManifest(provider.name(), provider.number(), true);
                    if (manifest != null) {
                        return manifest;
                    }
                } catch (IOException e) {
                } catch (PackException e) {
                }
            }
        }
        return null;
    }

    /**
     * Unwraps {@link ExecutionException} and {@link WrapperException} layers and returns the
     * innermost throwable reached that way.
     *
     * @param throwable Top-level Throwable
     */
    public static Throwable getRootCause(Throwable throwable) {
        // Only exact ExecutionException and WrapperException classes are unwrapped; subclasses
        // stop the loop. For example, ExecutionException → WrapperException → IOException returns
        // the IOException. throwable must not be null.
        Throwable cause;
        while ((cause = throwable.getCause()) != null) {
            Class<? extends Throwable> exceptionClass = throwable.getClass();
            if (!(exceptionClass.equals(ExecutionException.class)
                        || exceptionClass.equals(WrapperException.class))) {
                break;
            }
            throwable = cause;
        }
        return throwable;
    }

    /**
     * Format a multi-line string describing the specified failure list.
     */
    public static String buildFailureMessage(String label, List failures,
            int maxStackLines, boolean trimExtraStack) {
        StringWriter sw = new StringWriter();
        // A PrintWriter built on a Writer adds no buffer, so sb.length() reflects each print
        // immediately.
        StringBuffer sb = sw.getBuffer();
        PrintWriter pw = new PrintWriter(sw);
        try {
            if (label != null) {
                pw.println(label);
            }
            int stackLineCount = 0;
            // Numbering follows the list index, so the first printed header reads "Failure 2".
            for (int i = 1 /* skip the first entry */; i < failures.size();
                    i++) {
                Throwable t = (Throwable) failures.get(i);
                pw.printf("--- Failure %d ----------------------------\n", i + 1);
                // Once more than maxStackLines lines have been written, later failures get a short
                // class-and-message summary instead of a full trace.
                if (stackLineCount > maxStackLines) {
                    pw.println(describeThrowable(t, 1));
                    continue;
                }
                // Newlines are counted only in the text appended by the print below.
                int start = sb.length() - 1;
                ThrowableDumper.instance.print(t, pw);
                stackLineCount += 1;
                for (int j = start; j < sb.length(); j++) {
                    if (sb.charAt(j) == '\n') {
                        stackLineCount++;
                    }
                }
            }
            pw.println("-------------------------------------------");
            String result = sw.toString();
            // Replace repeated stack trace blocks with a reference to the earlier one.
            List<TextSpan> exceptions = null;
            // Each search resumes just past the previous block, so blocks never overlap.
            for (TextSpan span = findStackTraceBlock(result, 0); span != null;
                    span = findStackTraceBlock(result, span.end + 1)) {
                if (exceptions == null) {
                    exceptions = new ArrayList<TextSpan>();
                }
                // A block whose hashCode matches an earlier block gets a non-negative mark and is
                // later replaced by a reference line.
                int overrides = 0;
                for (TextSpan prevSpan : exceptions) {
                    if(prevSpan.hashCode() == span.hashCode()) {
                        span.mark = overrides;
                        break;
                    }
                    if(prevSpan.mark < 0) {
                        overrides++;
                    }
                }
                exceptions.add(span);
            }
            if (exceptions != null) {
                StringBuilder resultBuilder = new StringBuilder();
                int previousPos = 0;
                for (int i = 0; i < exceptions.size(); i++) {
                    TextSpan span = exceptions.get(i);
                    // The text between blocks is copied unchanged.
                    resultBuilder.append(result, previousPos, span.start);
                    if (span.mark >= 0) {
                        resultBuilder.append("\tSame as stack trace [")
                                      .append(span.mark + 1).append("]\n");
                    } else {
                        resultBuilder.append(span);
                    }
                    // span.end is the index of the block's final newline, so +1 skips it. The
                    // reference line supplies its own "\n".
                    previousPos = span.end + 1;
                }
                // This appends the text after the last block, such as the closing separator.
                if (previousPos < result.length()) {
                    resultBuilder.append(result, previousPos, result.length());
                }
                result = resultBuilder.toString();
            }
            return result;
        } catch (Throwable t) {
            // Any failure while formatting returns a one-line message instead of propagating.
            return "Failed to build string from throwables: " + t;
        } finally {
            pw.close();
        }
    }

    /**
     * Return a simple string describing the specified Throwable that includes the
     * class name and message string of it and of up to five levels of causes.
     *
     * @param t The throwable
     * @param maxChainLength Current depth in the cause chain, starting at 1
     */
    private static String describeThrowable(Throwable t, int maxChainLength) {
        // A null message prints as "null".
        String description = "" + t.getClass().getName() + ": " + t.getMessage();
        Throwable cause = t.getCause();
        if (cause != null) {
            // The depth is capped: starting at 1, at most five throwables are described, and
            // deeper causes become "(...)".
            if (maxChainLength >= 5) {
                description = description + "\n(...)";
            } else {
                description = description + "\nCaused by: "
                        + describeThrowable(cause, maxChainLength + 1);
            }
        }
        return description;
    }

    /**
     *  Finds a block of text resembling a Java stack trace.
     */
    private static TextSpan findStackTraceBlock(String text, int fromPosition) {
        TextSpan stackTrace = null;
        // Scanning ends when indexOfLineEnd returns -1, that is, once fromPosition passes the end
        // of the text.
        for (int lineEnd = indexOfLineEnd(text, fromPosition); lineEnd >= 0;
                lineEnd = indexOfLineEnd(text, fromPosition)) {
            boolean isStackTraceLine = false;
            int lineEndIdx = (lineEnd < text.length()) ? lineEnd : text.length() - 1;
            int startIdx = fromPosition;
            while (startIdx <= lineEndIdx && Character.isWhitespace(text.charAt(startIdx))) {
                startIdx++;
            }
            // A line matches when it has leading whitespace, then "at", then a whitespace
            // character, for example "\tat Foo.bar(Foo.java:1)".
            if (startIdx > fromPosition && startIdx <= lineEndIdx - 2
                    && text.charAt(startIdx) == 'a' && text.charAt(startIdx + 1) == 't'
                    && Character.isWhitespace(text.charAt(startIdx + 2))) {
                isStackTraceLine = true;
            }

            if (isStackTraceLine) {
                if (stackTrace == null) {
                    stackTrace = new TextSpan();
                    stackTrace.start = fromPosition;
                    stackTrace.text = text;
                }
                // The block grows line by line to cover consecutive matching lines.
                stackTrace.end = lineEnd;
            } else if (stackTrace != null) {
                // The first non-matching line after a block ends that block.
                return stackTrace;
            }
            fromPosition = lineEnd + 1;
        }
        return stackTrace;
    }

    /**
     * Returns the index of the last character of the line starting at {@code fromPosition}
     *
     * @param fromPosition The position at which the current line starts
     */
    private static int indexOfLineEnd(String text, int fromPosition) {
        // For "ab\ncd", position 0 gives 2, position 3 gives 4 (no newline remains), and position
        // 5 gives -1.
        int lineEnd = -1;
        int len = text.length();
        if (fromPosition < len) {
            lineEnd = text.indexOf('\n', fromPosition);
            if (lineEnd == -1) {
                lineEnd = len - 1;
            }
        }
        return lineEnd;
    }

    /**
     * Get column names for a specific table.
     * @param db is the database to be operated on.
     * @param table is the table to get the columns.
     */
    public static List<String> getColumnNames(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("pragma table_info(" + table + ");", null);
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                names.add(name);
            }
        } finally {
            // The cursor is closed even when the query or a read throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }
}
