// Stand-in for the Firebase job dispatcher's JobParameters (not served): the job handed to a JobService.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public interface JobParameters {
  JobTrigger getTrigger();

  /** The tag the job was scheduled under. */
  String getTag();

  /** The extras the job was scheduled with, or null. */
  Bundle getExtras();
}
