/*
 * Coordinates registering, cancelling, finishing and scheduling pack downloads, keeping all shared
 * state in static maps guarded by one lock. register and cancel record entries in a
 * DownloadEntrySource and hand back futures held in downloadFutures and cancelFutures. onStopped
 * resolves those futures, or records a retry, when an active download ends. Each of these then
 * calls schedule, which picks the highest-priority pending entries grouped by scheduler params and
 * pauses lower-priority active downloads. It then starts downloads for tasks already waiting on
 * those params, asks the Scheduler to run jobs for the rest, and cancels jobs for params with no
 * entries.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.flogger.FluentLogger;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/** Manages scheduled jobs for downloads. */
public final class ScheduledDownloadManager {

  public static final FluentLogger LOGGER = SuperpacksLogger.log;

  /**
   * Listeners are dispatched on the direct executor, so callbacks run on the calling thread, which
   * can still hold lock when dispatched from schedule.
   */
  public static final ListenerRegistry<PackEventListener> reporter =
      ListenerRegistry.of(MoreExecutors.directExecutor());

  /**
   * Guards downloadFutures, cancelFutures and taskManager; StateDumper also takes it while
   * dumping.
   */
  public static final Object lock = new Object();

  /**
   * One future per pack id, shared by every register call for that id; it is completed and removed
   * in onStopped, or cancelled and removed when an inactive download is cancelled.
   */
  public static final Map<String, SettableFuture<Name>> downloadFutures = new HashMap<>();

  /**
   * Present only while a cancel of an active download waits for that download to stop; onStopped
   * completes and removes it, and a repeated cancel returns the same future.
   */
  public static final Map<String, SettableFuture<Void>> cancelFutures = new HashMap<>();

  public static final DownloadRegistry taskManager = new DownloadRegistry(reporter);

  public static final Dumper dumper = new StateDumper();

  /**
   * A completed entry is consumed and its stored outcome is returned at once, without scheduling.
   * Otherwise the entry is stored or replaced, a shared future is found or created, any running
   * download is adjusted, and schedule runs. The result is wrapped with nonCancellationPropagating
   * so one caller cancelling its view cannot cancel the future other callers share.
   */
  static ListenableFuture<Name> register(
      Scheduler jobScheduler, DownloadEntrySource source, final DownloadEntry newEntry, long currentTime)
      throws IOException, SchedulerException {
    // Every entry point rejects a non-positive currentTime.
    Preconditions.checkArgument(currentTime > 0);
    String packId = newEntry.info.getId();
    SettableFuture<Name> retFuture = null;
    synchronized (lock) {
      DownloadEntry pendingEntry = source.get(packId);
      if (pendingEntry != null) {
        boolean pendingIsCompleted = pendingEntry.completed;
        LOGGER
            .at(Level.CONFIG)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "register",
                112,
                "ScheduledDownloadManager.java")
            .log("Registering existing download %s, completed: %b", packId, pendingIsCompleted);
        // Removing the completed entry means the next register for this id starts a fresh
        // download.
        if (pendingIsCompleted) {
          source.remove(packId);
          String error = pendingEntry.error;
          // Only a non-null, non-empty error counts as failure; an empty error string takes the
          // success path.
          if (error != null && !error.isEmpty()) {
            LOGGER
                .at(Level.FINEST)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "register",
                    124,
                    "ScheduledDownloadManager.java")
                .log("Pending completed download had failed, returning error %s", error);
            return Futures.immediateFailedFuture(new ScheduleException(error));
          } else {
            LOGGER
                .at(Level.FINEST)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "register",
                    127,
                    "ScheduledDownloadManager.java")
                .log("Pending completed download had succeeded, completing future");
            // The result name is the first entry of getNames, or null when that list is empty.
            return Futures.immediateFuture(
                Name.of(
                    pendingEntry.info.getNames().isEmpty() ? null : pendingEntry.info.getNames().get(0)));
          }
        } else {
          // A still-pending entry is replaced by the new one so its options and priority take
          // effect; the future it already has is reused below.
          source.update(newEntry);
        }
      } else {
        LOGGER
            .at(Level.CONFIG)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "register",
                141,
                "ScheduledDownloadManager.java")
            .log("Registering new download: %s", packId);
        source.put(newEntry);
      }
      // Reusing the existing future makes duplicate registrations share one result.
      retFuture = downloadFutures.get(packId);
      if (retFuture == null) {
        retFuture = SettableFuture.create();
        downloadFutures.put(packId, retFuture);
      }
      adjustActiveDownloadsForRegister(taskManager, newEntry);
    }
    // Runs after the synchronized block; schedule takes the lock itself.
    schedule(jobScheduler, source, null, currentTime, "download registered");
    return Futures.nonCancellationPropagating(retFuture);
  }

  /**
   * Builds a ResourcePack whose namespace and name come from parsing the entry id, with the
   * entry's version and one URL per name in getNames.
   */
  static ResourcePack buildJob(DownloadEntry entry) {
    PackId packId = PackId.parse(entry.info.getId());
    PackBuilder builder = ResourcePack.builder();
    builder.namespace(packId.getNamespace()).name(packId.getName()).version = entry.info.getVersion();
    for (String url : entry.info.getNames()) {
      builder.addUrl(url);
    }
    return builder.build();
  }

  /**
   * Handles four cases: a cancel already waiting returns its future. A completed entry is removed.
   * An active download is told to stop and gets a new cancel future, completed later by onStopped.
   * An inactive entry has its download future cancelled and is removed before rescheduling. Any
   * case other than the waiting one returns an already-completed future, including when no entry
   * exists.
   */
  static ListenableFuture<Void> cancel(
      Scheduler jobScheduler, DownloadEntrySource source, String packId, long currentTime)
      throws IOException, SchedulerException {
    Preconditions.checkArgument(currentTime > 0);
    boolean reschedule = false;

    synchronized (lock) {
      // A repeated cancel while the first is still waiting gets the same future.
      ListenableFuture<Void> cancelFuture = cancelFutures.get(packId);
      if (cancelFuture != null) {
        return cancelFuture;
      }
      DownloadEntry pendingEntry = source.get(packId);
      if (pendingEntry != null) {
        if (pendingEntry.completed) {
          LOGGER
              .at(Level.INFO)
              .withInjectedLogSite(
                  "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                  "cancel",
                  255,
                  "ScheduledDownloadManager.java")
              .log("Canceling completed download: %s", pendingEntry.info.getResourcePack().getLabel());
          // Only the entry is removed here; no future is touched and no reschedule happens.
          source.remove(packId);
        } else if (taskManager.hasDownload(packId)) {
          LOGGER
              .at(Level.INFO)
              .withInjectedLogSite(
                  "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                  "cancel",
                  223,
                  "ScheduledDownloadManager.java")
              .log("Canceling active download: %s", pendingEntry.info.getResourcePack().getLabel());
          ActiveDownload download = taskManager.downloads.get(packId);
          if (download != null) {
            // 1: stop the running download because it was cancelled
            download.setState(1, taskManager.listeners);
          }
          // The entry stays in the source; onStopped sees this key in cancelFutures, treats the
          // stop as cancelled and then removes the entry.
          SettableFuture<Void> newCancelFuture = SettableFuture.create();
          cancelFutures.put(packId, newCancelFuture);
          return newCancelFuture;
        } else {
          LOGGER
              .at(Level.INFO)
              .withInjectedLogSite(
                  "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                  "cancel",
                  239,
                  "ScheduledDownloadManager.java")
              .log(
                  "Canceling inactive download: %s", pendingEntry.info.getResourcePack().getLabel());
          SettableFuture<Name> downloadFuture = downloadFutures.remove(packId);
          if (downloadFuture != null) {
            // cancel(false) does not interrupt; the futures handed out by register follow this one
            // and end up cancelled too.
            downloadFuture.cancel(false);
          }
          source.remove(packId);
          // Scheduling is deferred until the lock is released so the freed params can be cancelled
          // or other entries started.
          reschedule = true;
        }
      }
    }
    if (reschedule) {
      schedule(jobScheduler, source, null, currentTime, "download cancelled");
    }
    return Futures.immediateFuture(null);
  }

  /**
   * Called when an active download ends, with exactly one of completionResult or thrown set. It
   * removes the active record, then either finalizes the pack by resolving its futures or
   * recording the outcome, or records a backoff retry. It always reschedules afterwards.
   */
  static void onStopped(
      Scheduler jobScheduler,
      DownloadEntrySource source,
      String packId,
      Name completionResult,
      Throwable thrown,
      BackoffPolicy backoff,
      long currentTime)
      throws IOException, SchedulerException {
    Preconditions.checkArgument((completionResult == null) != (thrown == null));
    Preconditions.checkArgument(currentTime > 0);
    synchronized (lock) {
      // Removing the active record first makes hasDownload false for this id, so the schedule call
      // at the end can pick it up again.
      ActiveDownload download = taskManager.downloads.remove(packId);
      if (download != null) {
        // Lets the task that owned this download's params finish if it has nothing else running.
        DownloadTask task = taskManager.pendingTokens.get(download.key);
        if (task != null) {
          taskManager.finishIfIdle(task);
        }
      }
      // A stop for a pack that is not active fails here with a NullPointerException.
      DownloadEntry entry = Preconditions.checkNotNull(download).entry;
      boolean wasSuccessful = thrown == null;
      boolean wasCanceled = cancelFutures.containsKey(packId);
      boolean wasPaused = download.isPaused();
      // Only failures are classified; with a null backoff every failure counts as permanent.
      boolean wasPermanentError = thrown != null ? isPermanentFailure(thrown, backoff) : false;
      boolean wasExpired = false;
      // A timeout of zero or less means the request never expires. For example, start 1000,
      // timeout 500 and currentTime 1600 gives 1600 > 1500, so it is expired.
      if (entry.info.getTimeout() > 0) {
        long requestStartTime = entry.info.getStartTime();
        wasExpired = currentTime > entry.info.getTimeout() + requestStartTime;
      }

      boolean isForeground = Guards.isPresent(entry.info.getNetworkTag());
      LOGGER
          .at(Level.INFO)
          .withInjectedLogSite(
              "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
              "onStopped",
              332,
              "ScheduledDownloadManager.java")
          .log(
              "Download stopped: %s, %s%s%s%s%s%s, size: %s",
              entry.info.getResourcePack().getLabel(),
              wasSuccessful ? "succeeded" : "failed",
              wasSuccessful ? "" : (wasPermanentError ? " (permanent)" : " (retriable)"),
              wasCanceled ? " cancelled" : "",
              wasPaused ? " paused" : "",
              wasExpired ? " expired" : "",
              isForeground ? " foreground" : "",
              Guards.format(entry.info.getResourcePack().getVersion(), entry.getBytes().length()));

      // && binds tighter than ||, so a permanent error finalizes the pack unless the download was
      // paused and is background. For example, a permanent error on a paused background download
      // fails this test, and since it is paused it neither finalizes nor retries, keeping its
      // entry as it was.
      if (wasSuccessful || wasCanceled || wasExpired || wasPermanentError && !(wasPaused && !isForeground)) {
        SettableFuture<Name> downloadFuture = downloadFutures.remove(packId);
        if (downloadFuture != null) {
          // Cancelled or expired downloads that still succeeded deliver their result rather than
          // an error.
          if (thrown != null) {
            downloadFuture.setException(thrown);
          } else {
            downloadFuture.set(completionResult);
          }
        }
        SettableFuture<Void> cancelFuture = cancelFutures.remove(packId);
        if (cancelFuture != null) {
          cancelFuture.set(null);
        }
        // With no future waiting, the entry is kept and markFailed gets describeFailure(thrown),
        // which is the empty string on success.
        if (downloadFuture == null && cancelFuture == null) {
          source.markFailed(packId, describeFailure(thrown));
        } else {
          source.remove(packId);
        }
      } else if (!wasPaused) {
        // The source's current entry is preferred so a registration made while this download ran
        // is kept, with the retry state applied to it.
        DownloadEntry latest = source.get(packId);
        DownloadEntry retryEntry = latest != null ? latest : entry;
        // backoff is non-null here: a null backoff makes any failure permanent, and an unpaused
        // permanent failure is finalized above.
        updateForRetry(retryEntry, currentTime, thrown, backoff);
        source.update(retryEntry);
      }
    }
    schedule(jobScheduler, source, null, currentTime, "download stopped");
  }

  /**
   * Builds entriesByKey from pending entries that are not active and whose priority is at least
   * the top active priority, keeping only the highest priority found. Those entries drive pausing,
   * starting and job scheduling. The finally block always logs and lets the passed task finish if
   * idle, even when a step throws.
   */
  static void schedule(
      Scheduler jobScheduler, DownloadEntrySource source, DownloadTask task, long currentTime, String reason)
      throws IOException, SchedulerException {
    Preconditions.checkArgument(currentTime > 0);
    synchronized (lock) {
      if (task != null) {
        // Registering the task first lets downloadForActiveTasks start work for it in this same
        // pass.
        taskManager.pendingTokens.put(task.key, task);
      }
      int startCount = 0;
      int pausedCount = 0;
      int scheduledCount = 0;
      try {
        List<DownloadEntry> entries = source.list(false);
        // Entries below this priority are ignored, so a lower-priority pack waits while a higher
        // one runs.
        int activePriority = topActivePriority(taskManager);
        Map<SchedulerParams, List<DownloadEntry>> entriesByKey = new HashMap<>();
        int pendingPriority = activePriority;
        for (DownloadEntry entry : entries) {
          if (!taskManager.hasDownload(entry.info.getId())) {
            int entryPriority = entry.info.getPriority();
            // For example, active priority 2 with pending priorities 1, 3, 3 and 5 skips 1, groups
            // the two 3s, then clears them when 5 arrives, leaving only the priority-5 entry.
            if (entryPriority >= pendingPriority) {
              if (entryPriority > pendingPriority) {
                entriesByKey.clear();
                pendingPriority = entryPriority;
              }
              SchedulerParams key = JobKeys.keyFor(entry);
              List<DownloadEntry> keyEntries = entriesByKey.get(key);
              if (keyEntries == null) {
                keyEntries = new ArrayList<>();
                entriesByKey.put(key, keyEntries);
              }
              keyEntries.add(entry);
            }
          }
        }
        logPendingDownloads(task, reason, entries, entriesByKey);
        if (!entriesByKey.isEmpty()) {
          // Every list holds entries of the same priority, so any one gives the top priority.
          List<DownloadEntry> firstEntries = entriesByKey.values().iterator().next();
          int topEntryPriority = firstEntries.get(0).info.getPriority();
          pausedCount = pauseLowerPriorityDownloads(activePriority, topEntryPriority);
          // Started entries are removed from entriesByKey, so scheduleForPending only covers
          // entries that could not start now.
          startCount = downloadForActiveTasks(currentTime, entriesByKey);
          scheduledCount = scheduleForPending(jobScheduler, entriesByKey, currentTime);
        }
        // Uses the full entry list, including active downloads, so params with any entry keep
        // their job.
        cancelTasks(jobScheduler, entries);
      } finally {
        if (startCount > 0 || pausedCount > 0 || scheduledCount > 0) {
          LOGGER
              .at(Level.INFO)
              .withInjectedLogSite(
                  "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                  "schedule",
                  484,
                  "ScheduledDownloadManager.java")
              .log(
                  "Scheduling result: %d started, %d paused, %d scheduled",
                  startCount, pausedCount, scheduledCount);
        }

        LOGGER
            .at(Level.CONFIG)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "schedule",
                487,
                "ScheduledDownloadManager.java")
            .log("Active after scheduling: %s", taskManager.describe());
        // Runs after starting downloads so a task that received none can finish.
        if (task != null) {
          taskManager.finishIfIdle(task);
        }
      }
    }
  }

  /**
   * Logs the reason, the waiting task's params and every pending entry, returning early when INFO
   * is off so no strings are built.
   */
  private static void logPendingDownloads(
      DownloadTask task,
      String reason,
      List<DownloadEntry> entries,
      Map<SchedulerParams, List<DownloadEntry>> entriesByKey) {
    if (!LOGGER.at(Level.INFO).isEnabled()) {
      return;
    }
    // Union of all entries chosen in entriesByKey; it becomes an empty set when nothing was
    // chosen.
    Set<DownloadEntry> chosenEntries = null;
    for (List<DownloadEntry> currentEntries : entriesByKey.values()) {
      for (DownloadEntry entry : currentEntries) {
        if (chosenEntries == null) {
          chosenEntries = new HashSet<>();
        }
        chosenEntries.add(entry);
      }
    }
    if (chosenEntries == null) {
      chosenEntries = Collections.emptySet();
    }
    if (!entries.isEmpty()) {
      LOGGER
          .at(Level.INFO)
          .withInjectedLogSite(
              "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
              "logPendingDownloads",
              589,
              "ScheduledDownloadManager.java")
          .log(
              "Scheduling downloads: %s%s %d pending: %s",
              reason,
              task != null ? " (" + task.key + ")" : "",
              entries.size(),
              entryLogString(entries, chosenEntries));
    }
  }

  /**
   * Joins each entry's label, adding " @" when it is an active download and its compressed flag
   * when it was chosen, for example "a @, b true".
   */
  private static String entryLogString(List<DownloadEntry> entries, Set<DownloadEntry> chosenEntries) {
    StringBuilder entryStringBuilder = new StringBuilder();
    for (DownloadEntry entry : entries) {
      if (entryStringBuilder.length() > 0) {
        entryStringBuilder.append(", ");
      }
      entryStringBuilder.append(entry.info.getResourcePack().getLabel());
      if (taskManager.downloads.containsKey(entry.info.getId())) {
        entryStringBuilder.append(" @");
      }
      if (chosenEntries.contains(entry)) {
        entryStringBuilder.append(" ").append(entry.info.isCompressed());
      }
    }
    return entryStringBuilder.toString();
  }

  /**
   * Returns the priority of the first unpaused active download in the map's iteration order, or 0
   * when every download is paused or none exist.
   */
  private static int topActivePriority(DownloadRegistry taskManager) {
    int pendingPriority = 0;
    for (ActiveDownload download : taskManager.downloads.values()) {
      if (!download.isPaused()) {
        pendingPriority = download.entry.info.getPriority();
        break;
      }
    }
    return pendingPriority;
  }

  /** Preempts all active downloads if the pending priority is higher; returns how many were paused. */
  private static int pauseLowerPriorityDownloads(int activePriority, int pendingEntryPriority) {
    if (pendingEntryPriority > activePriority) {
      LOGGER
          .at(Level.CONFIG)
          .withInjectedLogSite(
              "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
              "schedule",
              465,
              "ScheduledDownloadManager.java")
          .log(
              "Preempting all active downloads with lower priority of %d, incoming priority: %d",
              activePriority, pendingEntryPriority);
      for (ActiveDownload download : taskManager.downloads.values()) {
        // 4: paused because of a higher-priority download
        download.setState(4, taskManager.listeners);
      }
      // The count includes downloads that were already paused.
      return taskManager.downloads.size();
    }
    return 0;
  }

  /**
   * For each task waiting on a params key, starts every entry under that key whose retry time has
   * passed. It chains fetchResult on the task's executor and attaches a FailureHandler for
   * failures. Started entries are removed from the map, and emptied keys are dropped so
   * scheduleForPending skips them. Entries not yet due stay for a delayed job.
   */
  private static int downloadForActiveTasks(long currentTime, Map<SchedulerParams, List<DownloadEntry>> autoEntries)
      throws IOException, SchedulerException {
    int startCount = 0;
    List<DownloadEntry> entriesToRemove = null;
    for (DownloadTask task : taskManager.pendingTokens.values()) {
      LOGGER
          .at(Level.CONFIG)
          .withInjectedLogSite(
              "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
              "downloadForActiveTasks",
              662,
              "ScheduledDownloadManager.java")
          .log("Requesting downloads for params: %s", task.key);
      // One list is reused across tasks to avoid an allocation per task.
      if (entriesToRemove == null) {
        entriesToRemove = new ArrayList<>();
      } else {
        entriesToRemove.clear();
      }
      SchedulerParams taskKey = task.key;
      List<DownloadEntry> entriesForKey = autoEntries.get(taskKey);
      if (entriesForKey != null) {
        for (DownloadEntry candidate : entriesForKey) {
          // For example, nextRetryTime 5000 with currentTime 4000 is skipped here and left for a
          // job delayed by about one second.
          if (candidate.nextRetryTime <= currentTime) {
            LOGGER
                .at(Level.FINEST)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "downloadForActiveTasks",
                    678,
                    "ScheduledDownloadManager.java")
                .log("Requested download details: %s", candidate);
            String candidateId = candidate.info.getId();
            ListenableFuture<?> call = task.download(candidate);
            // whenAllComplete runs fetchResult after the download future finishes, whether it
            // succeeded or failed.
            ListenableFuture<Name> resultFuture =
                Futures.whenAllComplete(call)
                    .call(
                        () -> task.fetchResult(call, candidateId, candidate),
                        task.executor);
            FailureHandler failureHandler = new FailureHandler(candidate);
            Futures.catching(
                resultFuture, Throwable.class, failureHandler, task.executor);
            entriesToRemove.add(candidate);
            startCount++;
          } else {
            LOGGER
                .at(Level.INFO)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "downloadForActiveTasks",
                    683,
                    "ScheduledDownloadManager.java")
                .log(
                    "Skipping download: %s, next retry: %s, now: %s",
                    candidate.info.getResourcePack().getLabel(),
                    Guards.formatTime(candidate.nextRetryTime),
                    Guards.formatTime(currentTime));
          }
        }
        // Removal happens after the loop so the list is not modified while it is being iterated.
        entriesForKey.removeAll(entriesToRemove);
        if (entriesForKey.isEmpty()) {
          autoEntries.remove(taskKey);
        }
      }
    }
    return startCount;
  }

  /**
   * For each params key, the job delay is the smallest nextRetryTime minus currentTime among its
   * entries, clamped to zero and truncated to whole seconds. For example, retries due 2500 ms and
   * 9000 ms from now give a 2-second job. The returned count is the total number of entries
   * covered.
   */
  private static int scheduleForPending(
      Scheduler jobScheduler, Map<SchedulerParams, List<DownloadEntry>> autoEntriesByKey, long currentTime)
      throws SchedulerException {
    int scheduledCount = 0;
    try {
      for (SchedulerParams key : autoEntriesByKey.keySet()) {
        Collection<DownloadEntry> entries = autoEntriesByKey.get(key);
        Preconditions.checkArgument(currentTime > 0);
        long nextJobDelay = Long.MAX_VALUE;
        for (DownloadEntry entry : entries) {
          long curDelay = entry.nextRetryTime - currentTime;
          if (curDelay < nextJobDelay) {
            nextJobDelay = curDelay;
          }
        }
        if (nextJobDelay < 0) {
          nextJobDelay = 0;
        }
        int jobDelaySecs = (int) TimeUnit.MILLISECONDS.toSeconds(nextJobDelay);
        LOGGER
            .at(Level.INFO)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "scheduleForPending",
                637,
                "ScheduledDownloadManager.java")
            .log(
                "Scheduling job with delay of %ds for %s, %d candidates",
                jobDelaySecs, key, entries.size());
        jobScheduler.schedule(key, jobDelaySecs);
        scheduledCount += entries.size();
      }
    } catch (SchedulerException err) {
      reporter.dispatchAll(listener -> listener.onGlobalError(err));
      throw err;
    }
    return scheduledCount;
  }

  /**
   * Starts from every known params key, drops those with any listed entry, and cancels jobs for
   * the rest. A NamedString failure is logged and reported but does not stop the remaining
   * cancellations.
   */
  private static void cancelTasks(Scheduler jobScheduler, List<DownloadEntry> entries) {
    Set<SchedulerParams> cancelParams = new HashSet<>(JobKeys.ALL);
    for (DownloadEntry entry : entries) {
      cancelParams.remove(JobKeys.keyFor(entry));
    }
    LOGGER
        .at(Level.CONFIG)
        .withInjectedLogSite(
            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
            "cancelTasks",
            554,
            "ScheduledDownloadManager.java")
        .log("Canceling download tasks with no pending downloads: %s", cancelParams);
    for (SchedulerParams param : cancelParams) {
      try {
        jobScheduler.cancel(param);
      } catch (NamedString err) {
        LOGGER
            .at(Level.WARNING)
            .withCause(err)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "cancelTasks",
                559,
                "ScheduledDownloadManager.java")
            .log("Failed to cancel job for params: %s", param);
        reporter.dispatchAll(listener -> listener.onGlobalError(err));
      }
    }
  }

  /**
   * Joins the simple class name and message of each throwable in the cause chain with " >>>> ",
   * for example "IOException:read failed >>>> EOFException:null"; a null throwable gives the empty
   * string.
   */
  private static String describeFailure(Throwable ex) {
    StringBuilder sb = new StringBuilder();
    Throwable causeAt = ex;
    while (causeAt != null) {
      if (sb.length() > 0) {
        sb.append(" >>>> ");
      }
      sb.append(causeAt.getClass().getSimpleName()).append(":").append(causeAt.getMessage());
      causeAt = causeAt.getCause();
    }
    return sb.toString();
  }

  /**
   * When the pack is already downloading under the same params with a higher priority and is not
   * paused, the download adopts the new entry and every other active download is paused. With the
   * same params and equal priority nothing changes. Different params or a lower priority move the
   * download to state 3.
   */
  private static void adjustActiveDownloadsForRegister(
      DownloadRegistry taskManager, DownloadEntry entry) {
    ActiveDownload activeDownload = taskManager.downloads.get(entry.info.getId());
    if (activeDownload != null) {
      int newPriority = entry.info.getPriority();
      int oldPriority = activeDownload.entry.info.getPriority();
      if (activeDownload.key.equals(JobKeys.keyFor(entry)) && newPriority >= oldPriority) {
        if (newPriority > oldPriority && !activeDownload.isPaused()) {
          activeDownload.entry = entry;
          activeDownload.key = JobKeys.keyFor(entry);
          for (ActiveDownload other : taskManager.downloads.values()) {
            if (other != activeDownload) {
              // 4: paused because of a higher-priority download
              other.setState(4, taskManager.listeners);
            }
          }
        }
      } else {
        // 3: the registered options no longer match the running download
        activeDownload.setState(3, taskManager.listeners);
      }
    }
  }

  /**
   * A null backoff makes every failure permanent. Otherwise the cause chain is walked, and the
   * failure is permanent only if some HttpFailure has a response with status 400 to 499. For
   * example, a 404 is permanent, while a 503 or an HttpFailure without a response is retried.
   */
  private static boolean isPermanentFailure(Throwable thrown, BackoffPolicy backoff) {
    boolean isPermanentFailure;
    if (backoff == null) {
      isPermanentFailure = true;
    } else {
      isPermanentFailure = false;
      Throwable throwableAt = thrown;
      while (throwableAt != null) {
        if (throwableAt instanceof HttpFailure) {
          HttpFailure httpError = (HttpFailure) throwableAt;
          boolean isHttp400 = false;
          if (httpError.response != null) {
            int responseCode = httpError.response.statusCode;
            isHttp400 = 400 <= responseCode && responseCode < 500;
          }
          if (isHttp400) {
            LOGGER
                .at(Level.CONFIG)
                .withCause(thrown)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "isPermanentFailure",
                    766,
                    "ScheduledDownloadManager.java")
                .log("Failure is permanent");
            isPermanentFailure = true;
            break;
          } else {
            throwableAt = throwableAt.getCause();
            isPermanentFailure = false;
          }
        } else {
          isPermanentFailure = false;
          throwableAt = throwableAt.getCause();
        }
      }
      if (!isPermanentFailure) {
        LOGGER
            .at(Level.CONFIG)
            .withCause(thrown)
            .withInjectedLogSite(
                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                "isPermanentFailure",
                771,
                "ScheduledDownloadManager.java")
            .log("Failure is NOT permanent");
      }
    }
    return isPermanentFailure;
  }

  /**
   * Doubles the minimum delay once per earlier retry and caps it at the maximum, then adds jitter
   * from BackoffPolicy.random.nextInt(10). For example, min 30, max 600 and retryCount 3 give 60,
   * 120 and 240, and a jitter of 5 gives 245 s, or 245000 ms.
   */
  private static void updateForRetry(DownloadEntry entry, long currentTime, Throwable thrown,
      BackoffPolicy backoff) {
    BackoffPolicy policy = Preconditions.checkNotNull(backoff);
    long minDelaySeconds = policy.minDelaySeconds;
    long maxDelaySeconds = policy.maxDelaySeconds;
    long delaySeconds = minDelaySeconds;
    TimeUnit delayUnits = TimeUnit.SECONDS;
    // Exponential backoff, capped at the maximum delay.
    for (long i = entry.retryCount; i > 0; i--) {
      delaySeconds <<= 1;
      // Capping inside the loop stops a large retryCount from shifting the value past the maximum
      // or overflowing.
      if (delaySeconds >= maxDelaySeconds) {
        delaySeconds = maxDelaySeconds;
        break;
      }
    }

    // Jitter is added after the cap, so the delay can exceed maxDelaySeconds by the jitter.
    delaySeconds = delaySeconds + BackoffPolicy.random.nextInt(10);

    long delayMillis = delayUnits.toMillis(delaySeconds);
    // Incremented after the delay is computed, so the first retry uses the minimum delay.
    entry.retryCount++;
    long attemptRetryTime = currentTime + delayMillis;
    // Rejects a retry time that overflowed to a non-positive value.
    Preconditions.checkArgument(attemptRetryTime > 0);
    entry.nextRetryTime = attemptRetryTime;
    LOGGER
        .at(Level.INFO)
        .withInjectedLogSite(
            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
            "updateDownloadRetry",
            784,
            "ScheduledDownloadManager.java")
        .log(
            "Setting next retry time for %s to %s (%d ms from now)",
            entry.info.getResourcePack().getLabel(),
            Guards.formatTime(attemptRetryTime),
            delayMillis);
    entry.error = describeFailure(thrown);
  }
}
