package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.List;

/**
 * Receives a broadcast intent to update the launcher icon visibility.
 */
public abstract class LauncherIconVisibilityReceiver extends BroadcastReceiver
{
    private static final String TAG = "LauncherIconVisibility";
    /**
     * Only these two actions trigger an update. Any other action, or a null one, is ignored.
     */
    public static final List<String> startupActions = Arrays.asList(
            Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED);
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (startupActions.contains(action))
        {
            updateVisibility(context);
        }
    }

    /**
     * @return Launcher activity class that is enabled/disabled by this receiver.
     */
    public abstract Class<?> getLauncherActivityClass();

    /**
     * @return {@code true} if the launcher icon should be added to the launcher.
     */
    public abstract boolean shouldShowIcon(Context context);

    /**
     * Updates the visibility of the launcher icon for the app.
     */
    protected final void updateVisibility(Context context)
    {
        // Protected and final: subclasses may call it on other events but shape it only through
        // the two abstract hooks.
        final boolean shouldBeVisible = shouldShowIcon(context);
        Logger.log(TAG, "doUpdate() : Visible = %b", shouldBeVisible);
        ComponentSettings.setComponentState(context, getLauncherActivityClass(), shouldBeVisible, true);
    }
}
