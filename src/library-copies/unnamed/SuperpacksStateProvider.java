package unnamed;

import android.arch.lifecycle.Lifecycle;

/**
 * Supplies a Lifecycle value when asked for the provider's current state.
 */
public interface SuperpacksStateProvider
{
  Lifecycle provideState();
}
