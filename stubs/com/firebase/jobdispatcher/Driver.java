// Stand-in for the Firebase job dispatcher's Driver (not served): the backend that runs scheduled jobs.
package com.firebase.jobdispatcher;

public interface Driver {}
