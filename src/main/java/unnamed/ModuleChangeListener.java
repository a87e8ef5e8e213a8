package unnamed;

import java.util.List;

/**
 * Module lifecycle callback.
 *
 * <p>Registers the setup strategies of modules that become available once Superpacks is set
 * up.</p>
 */
final class ModuleChangeListener
  extends ModuleRegistration.Factory
{
  /** The enclosing SuperpackManager instance. */
  public final SuperpacksManager manager;

  /**
   * @param manager the manager to listener for superpacks changes
   */
  ModuleChangeListener(SuperpacksManager manager)
  {
    this.manager = manager;
  }

  /**
   * Runs on the manager's executor, as the constructor registered it. Events that arrive before
   * Superpacks is set up are dropped, and an empty result skips registration.
   */
  @Override
  public final void onEvent(EventSource event)
  {
    SuperpacksManager manager = this.manager;

    // Only register setup strategies for newly installed modules as long as superpacks have already
    // been setup.
    if ( manager.superpacksRef.get() != null)
    {
      List<SuperpackSpec> setupStrategies = SuperpacksManager.collectSetupStrategies( manager.appContext );

      if ( !setupStrategies.isEmpty() )
      {
        manager.registerSuperpacks( setupStrategies );
      }
    }
  }
}
