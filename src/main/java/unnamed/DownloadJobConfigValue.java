/*
 * Immutable value holding six configuration collaborators, with value-based equality and hashing
 * against any DownloadJobConfig through its getters. Values are stored exactly as passed, and the
 * constructor checks none of them. The string, equality and hash methods all walk the fields in
 * the same order.
 */
package unnamed;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import android.content.Context;

final class DownloadJobConfigValue extends DownloadJobConfig {
  public final BackoffPolicy retryParameters;
  public final Scheduler scheduler;
  public final Context context;
  public final ListeningScheduledExecutorService controlExecutor;
  public final DownloadProtocolsFactory downloadProtocolsFactory;
  public final PackSource downloadQueue;

  /**
   * Only retryPolicy is handled as possibly null by equals and hashCode; the other five are
   * dereferenced there, so a null in any of them makes those methods throw NullPointerException.
   */
  DownloadJobConfigValue(Scheduler scheduler, Context context,
      BackoffPolicy retryPolicy, ListeningScheduledExecutorService controlExecutor,
      DownloadProtocolsFactory downloadProtocolsFactory, PackSource downloadQueue) {
    this.scheduler = scheduler;
    this.context = context;
    this.retryParameters = retryPolicy;
    this.controlExecutor = controlExecutor;
    this.downloadProtocolsFactory = downloadProtocolsFactory;
    this.downloadQueue = downloadQueue;
  }

  @Override
  public final Scheduler getScheduler() {
    return this.scheduler;
  }

  @Override
  public final Context getContext() {
    return this.context;
  }

  @Override
  public final BackoffPolicy getRetryParameters() {
    return this.retryParameters;
  }

  @Override
  public final ListeningScheduledExecutorService getControlExecutor() {
    return this.controlExecutor;
  }

  @Override
  public final DownloadProtocolsFactory getDownloadProtocolsFactory() {
    return this.downloadProtocolsFactory;
  }

  @Override
  public final PackSource getDownloadQueue() {
    return this.downloadQueue;
  }

  @Override
  public final String toString() {
    // String.valueOf turns a null field into "null", so the length sum below never dereferences
    // null.
    String schedulerText = String.valueOf(this.scheduler);
    String contextText = String.valueOf(this.context);
    String retryText = String.valueOf(this.retryParameters);
    String executorText = String.valueOf(this.controlExecutor);
    String factoryText = String.valueOf(this.downloadProtocolsFactory);
    String queueText = String.valueOf(this.downloadQueue);
    // Capacity is the field texts plus 118, the combined length of the seven literal pieces
    // appended below, so the builder never has to grow.
    return new StringBuilder(
        schedulerText.length() + 118 + contextText.length() + retryText.length()
            + executorText.length() + factoryText.length() + queueText.length())
        .append("DownloadJobConfig{scheduler=")
        .append(schedulerText)
        .append(", context=")
        .append(contextText)
        .append(", retryParameters=")
        .append(retryText)
        .append(", controlExecutor=")
        .append(executorText)
        .append(", downloadProtocolsFactory=")
        .append(factoryText)
        .append(", downloadQueue=")
        .append(queueText)
        .append("}")
        .toString();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Comparison goes through the abstract type's getters, so another subclass with equal fields
    // is equal to this one.
    if (!(obj instanceof DownloadJobConfig)) {
      return false;
    }
    DownloadJobConfig downloadJobConfig = (DownloadJobConfig) obj;
    // retryParameters alone uses a null-safe check, in which two nulls count as equal; every other
    // field calls equals directly.
    return this.scheduler.equals(downloadJobConfig.getScheduler())
        && this.context.equals(downloadJobConfig.getContext()) && (this.retryParameters == null
                                                                       ? downloadJobConfig
                                                                                 .getRetryParameters()
                                                                       == null
                                                                       : this.retryParameters
                                                                             .equals(downloadJobConfig
                                                                                         .getRetryParameters()))
        && this.controlExecutor.equals(downloadJobConfig.getControlExecutor()) && this
        .downloadProtocolsFactory.equals(downloadJobConfig.getDownloadProtocolsFactory()) && this
        .downloadQueue.equals(downloadJobConfig.getDownloadQueue());
  }

  @Override
  public final int hashCode() {
    // Evaluated inside out: scheduler.hashCode() ^ 1000003 is multiplied by 1000003 and XORed with
    // the context hash, and so on through retryParameters, controlExecutor, the factory and
    // finally the queue; a null retryParameters contributes 0.
    return this.downloadQueue.hashCode() ^ 1000003 * (this.downloadProtocolsFactory
        .hashCode() ^ 1000003 * (this.controlExecutor.hashCode() ^ 1000003 * ((this.retryParameters
                                                                                  == null ? 0
                                                                                          : this.retryParameters
                                                                                        .hashCode()) ^ 1000003 * (this.context
        .hashCode() ^ 1000003 * (this.scheduler.hashCode() ^ 1000003)))));
  }
}
