/*
 * Future callback for a namespace sync started by SyncFunction. A failure is logged as an error
 * naming the namespace. Success records STATE_REACHED with value 3 under that namespace's
 * data-service key. The tag passed in goes to the SuperpacksCallback base.
 */
package unnamed;

final class SyncCallback
  extends SuperpacksCallback
{
  public final SyncFunction parent;

  SyncCallback(SyncFunction parent, String receiverTag)
  {
    super(receiverTag);
    this.parent = parent;
  }

  @Override
  protected final void handleFailure(Throwable t)
  {
    String name = this.parent.namespace;
    String userMessage = "onFailure(): %s.sync failed";
    Object[] args = { name };

    Logger.error( "SuperpacksMgr", t, userMessage, args );
  }

  @Override
  protected final void onSuccess(SliceDiff sliceDiff)
  {
    Metrics metrics = this.parent.manager.metrics;
    ImeLogEvent imeLogEvent = ImeLogEvent.STATE_REACHED;

    String name = this.parent.namespace;

    String dataServiceKey = SuperpacksManager.getDataServiceKey( name );
    Integer state = 3;

    metrics.logEvent( imeLogEvent, dataServiceKey, state );
  }
}
