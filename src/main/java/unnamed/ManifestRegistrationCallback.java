/*
 * Reports how a manifest registration future ended. A cancellation is logged plainly, and any
 * other failure is logged as an error with its throwable. A null manifest is logged as a warning,
 * and a non-null one records STATE_REACHED with value 2 under the request's data-service key.
 */
package unnamed;

import com.google.common.util.concurrent.FutureCallback;

import java.util.concurrent.CancellationException;

/** Callback class for when registration of a manifest is complete. */
public final class ManifestRegistrationCallback
  implements FutureCallback
{
  /** The manifest registration this callback reports on. */
  public final JobScheduler request;

  /**
   * @param request the manifest registration this callback reports on
   */
  public ManifestRegistrationCallback(JobScheduler request)
  {
    this.request = request;
  }

  @Override
  public final void onFailure(Throwable t)
  {
    // Cancellation is kept apart so that it is logged without the throwable, unlike real failures.
    if (t instanceof CancellationException)
    {
      String name = this.request.name;

      String message = "%s.registerManifest() cancelled";
      Object[] args = { name };

      Logger.log( "SuperpacksMgr", message, args );
    }

    else
    {
      String name = this.request.name;
      Object[] args = { name };

      String message = "SuperpacksMgr";
      Logger.error( message, t, "%s.registerManifest() failed", args );
    }
  }

  @Override
  public final void onSuccess(Object obj)
  {
    // The cast expects a PackManifest or null; any other result type throws ClassCastException
    // here.
    PackManifest manifest = (PackManifest) obj;

    if ( manifest == null )
    {
      String name = this.request.name;
      Object[] nameAndStatus = { name };

      String message = "SuperpacksMgr";
      Logger.warn( message, "%s.registerManifest() failed", nameAndStatus );
    }
    else
    {
      Metrics metrics = this.request.host.metrics;
      ImeLogEvent imeLogEvent = ImeLogEvent.STATE_REACHED;

      String name = this.request.name;

      // For a request named "en" this yields "keyboard.dataservice.en", formatted with Locale.US.
      String dataServiceKey = SuperpacksManager.getDataServiceKey( name );
      // The state 2 sits between the 1 that markRegistered logs and the 3 that SyncCallback logs
      // after a successful sync.
      Integer integer = 2;

      metrics.logEvent( imeLogEvent, dataServiceKey, integer );
    }
  }
}
