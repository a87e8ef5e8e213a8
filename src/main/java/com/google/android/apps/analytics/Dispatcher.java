/*
 * Contract for sending stored hits, with callbacks, a dispatch-allowed switch and batch sending.
 */
package com.google.android.apps.analytics;

abstract interface Dispatcher {

  public void setCallbacks(Callbacks callbacks);

  public void dispatch();

  public void setDispatchAllowed(boolean newValue);

  public void dispatchHits(Hit[] storedEvents);

}
