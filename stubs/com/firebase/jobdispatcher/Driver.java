// Stand-in for the Firebase job dispatcher's Driver (not served): the backend that runs scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {
  /** Hands the job on to the backend; 0 on success. */
  int schedule(Job job);

  /** Cancels the job scheduled under the tag; 0 on success. */
  int cancel(String tag);
}
