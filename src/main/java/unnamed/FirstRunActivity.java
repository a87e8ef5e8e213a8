/*
 * Runs a paged setup tutorial for the input method and reminds the user to finish activation.
 * showFirstRunIfNeeded decides from the application context whether to start the activity.
 * onCreate records the shown version in Preferences, builds pages from a layout array the subclass
 * supplies, wires the three navigation buttons and picks the first page whose activation step is
 * still pending. onStart and onStop carry currentPage across restarts, onPause posts a reminder
 * notification while activation is incomplete, and onResume cancels it.
 * FirstRunCompletionListener, held in the static runListener, cancels the same notification once a
 * keyboard definition changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.android.apps.inputmethod.core.Preferences;

import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageIndicatorView;
import com.google.android.apps.inputmethod.wear.R;

/**
 * First run tutorial activity.
 */
public abstract class FirstRunActivity extends Activity implements PermissionsResultCallback {
    /**
     * Shared by every instance; onPause registers it after posting the reminder, and it
     * unregisters itself on its first callback.
     */
    public static final KeyboardChangedEvent.DefinitionSubscriber runListener;
    public String[] permissions;
    public BidiViewPager pager;
    /**
     * Layout resource ids of the pages in display order, loaded once in onCreate and never empty
     * after it; the pager adapter, the indicator and the next button all index into it.
     */
    public int[] pageLayouts;
    public PageIndicatorView pageIndicator;
    /**
     * The three navigation buttons may be absent from the first_run layout, so each may be null
     * and every use checks first.
     */
    public View skipButton;
    public View nextButton;
    public View welcomeButton;
    /**
     * Serves as the notification tag, pairing the post in onPause with the cancel in
     * cancelNotification.
     */
    public String packageName;
    /**
     * Page to show on the next onStart: chosen in onCreate from activation state, then overwritten
     * in onStop with the pager's page so a restart returns to where the user was.
     */
    public int currentPage = 0;

    static {
        runListener = new FirstRunCompletionListener();
    }

    /**
     * The tutorial is due only when all of these hold: not a system app, not one excluded device
     * brand, not desk mode, and TaskRunner reports Preferences_UserUnlocked enabled. HAD_FIRST_RUN
     * must also differ from first_run_version.
     */
    public static boolean shouldShowFirstRun(Context context, Class<? extends FirstRunActivity> cls) {
        // Also requires the subclass activity to resolve through the package manager, so a class
        // with no matching activity gives false instead of a failed start.
        return !Environment.isSystemApp(context) && !"Xiaomi".equals(Build.BRAND) && !Environment.isDeskMode(context)
                && TaskRunner.isEnabled("Preferences_UserUnlocked")
                && !isFirstRunShown(context)
                && context.getPackageManager().resolveActivity(new Intent(context, cls), 0) != null;
    }

    /** True once the tutorial of the current first_run_version has been shown. */
    public static boolean isFirstRunShown(Context context) {
        // Equality, not ordering: any change to first_run_version makes the tutorial due again
        // once. Example: stored 2 with version 3 gives false; the default 0 counts as not shown
        // unless the version itself is 0.
        return Preferences.get(context).getInt("HAD_FIRST_RUN", 0) == getFirstRunVersion(context);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because showFirstRunIfNeeded passes the application
     * context. Returns true only if the checks pass and startActivity did not throw; any exception
     * is logged and reported as false.
     */
    private static boolean launchFirstRunActivity(Context context, Class<? extends FirstRunActivity> cls) {
        boolean success = false;
        if (shouldShowFirstRun(context, cls)) {
            try {
                Intent intent = new Intent(context, cls);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                success = true;
            } catch (Exception e) {
                Logger.error("Failed to start first run activity.");
            }
        }
        return success;
    }

    /**
     * Activation means both steps are done: the IME is enabled and is also the selected one.
     * prepare() runs before either query, as in onCreate.
     */
    public static boolean isActivationComplete(Context context) {
        InputMethodHelper helper = new InputMethodHelper(context);
        InputMethodHelper.prepare();
        return helper.isImeEnabled() && helper.isImeSelected();
    }

    /**
     * Read from resources on each call; the write in onCreate and the check in isFirstRunShown
     * both go through it.
     */
    private static int getFirstRunVersion(Context context) {
        return context.getResources().getInteger(R.integer.first_run_version);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Marks the current version as shown as soon as the activity is created, before any page
        // is seen, so a later shouldShowFirstRun returns false even if the user leaves at once.
        Preferences.get(this).putInt("HAD_FIRST_RUN", getFirstRunVersion(this));
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(1);
        setTitle(null);
        setContentView(R.layout.first_run);

        packageName = getPackageName();
        permissions = FeaturePermissionsManager.getInstance(this).getPermissions();

        pageLayouts = loadPageLayouts();
        // An empty array stops creation with an exception, because the adapter, the next button
        // and the last-page logic all assume at least one page.
        if (pageLayouts == null || pageLayouts.length == 0) {
            throw new RuntimeException("First run activity should have at least one page.");
        }

        pager = (BidiViewPager) findViewById(R.id.first_run_pager);
        pager.setPageAdapter(new FirstRunPagerAdapter(this));

        this.pageIndicator = (PageIndicatorView) findViewById(R.id.page_indicator);
        if (pageIndicator != null) {
            PageIndicatorView pageIndicatorView = this.pageIndicator;
            int length = pageLayouts.length;
            // The total is set before inflateIndicators runs so the indicators match the page
            // count; with one page there is nothing to switch between, so the indicator is hidden.
            pageIndicatorView.totalPages = length;
            pageIndicatorView.removeAllViews();
            pageIndicatorView.inflateIndicators();
            if (length == 1) {
                this.pageIndicator.setVisibility(View.GONE);
            }
        }

        skipButton = findViewById(R.id.navi_skip);
        if (skipButton != null) {
            skipButton.setOnClickListener(new SkipClickListener(this));
        }

        nextButton = findViewById(R.id.navi_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(new NextClickListener(this));
        }

        welcomeButton = findViewById(R.id.navi_welcome);
        if (welcomeButton != null) {
            welcomeButton.setOnClickListener(new WelcomeClickListener(this));
        }

        // Start at the first page whose activation step is not done yet.
        InputMethodHelper helper = new InputMethodHelper(this);
        InputMethodHelper.prepare();
        if (!helper.isImeEnabled()) {
            // When the enable layout is not in the array, this is -1, which showPage ignores.
            currentPage = indexOfPageLayout(R.layout.first_run_page_enable);
        } else if (!helper.isImeSelected()) {
            currentPage = indexOfPageLayout(R.layout.first_run_page_select_input_method);
        } else {
            // Both steps done, so start one past the select page. If that page is absent, -1 + 1
            // gives page 0; if it is the last page, the index equals the page count and showPage
            // leaves the pager where it is.
            currentPage = indexOfPageLayout(R.layout.first_run_page_select_input_method) + 1;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterActivity in onPause, so registration lasts only while the activity
        // is resumed.
        FeaturePermissionsManager.getInstance(this).registerActivity(this);
        // Coming back to the tutorial clears any reminder posted by an earlier onPause.
        cancelNotification(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeaturePermissionsManager.getInstance(this).unregisterActivity(this);

        // Every pause with activation still pending posts the reminder again, under the same tag
        // and id that cancelNotification clears.
        if (!isActivationComplete(this)) {
            Notification notification = null;
            // Notification channels exist only from API 26 on; creating a channel with an id that
            // already exists makes no second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String notification_channel_id = getResources().getString(R.string.first_run_notification_channel_id);
                String notification_channel_name = getResources().getString(R.string.first_run_notification_channel_name);
                NotificationChannel notificationChannel = new NotificationChannel(notification_channel_id, notification_channel_name, NotificationManager.IMPORTANCE_DEFAULT);
                NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            PendingIntent activity = createPendingIntent();
            // If an override of createPendingIntent returns null, no notification is built and the
            // listener is not registered.
            if (activity != null) {
                NotificationBuilder notificationBuilder = new NotificationBuilder(this, getResources().getString(R.string.first_run_notification_channel_id));
                NotificationBuilder builder = notificationBuilder.setSmallIcon(R.drawable.ic_notification_small_icon).setContentTitle(getResources().getText(R.string.ime_name)).setContentText(getResources().getText(R.string.first_run_notification_text)).setAutoCancel(true);
                // Auto-cancel removes the reminder once tapped, and the tap opens the target of
                // createPendingIntent.
                builder.contentIntent = activity;
                notification = builder.build();
            }
            if (notification != null) {
                NotificationManagerWrapper.from(this).notify(packageName, 1, notification);
                // Registered only after posting, so a later keyboard change clears the reminder
                // through FirstRunCompletionListener.
                EventBus.getInstance().register(runListener, KeyboardChangedEvent.class);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Out-of-range pages, such as -1 from a missing layout, are ignored by showPage.
        showPage(currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Saved here so the onStart after a restart shows the page the user reached, not the one
        // chosen in onCreate.
        currentPage = pager.getCurrentPage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FeaturePermissionsManager.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Reads the integer-array resource of layout ids. Entries that are not resources become 0, for
     * which the adapter inflates no view. The TypedArray is recycled in finally even if reading
     * throws.
     */
    private final int[] loadPageLayouts() {
        TypedArray typedArray = null;
        try {
            typedArray = getResources().obtainTypedArray(getPageLayoutsResId());
            int[] layouts = new int[typedArray.length()];
            for (int i = 0; i < layouts.length; i++) {
                layouts[i] = typedArray.getResourceId(i, 0);
            }
            return layouts;
        } finally {
            if (typedArray != null) {
                typedArray.recycle();
            }
        }
    }

    /**
     * Linear scan that returns the first matching position, or -1 when the layout is absent;
     * onCreate stores that result in currentPage.
     */
    public final int indexOfPageLayout(int layoutResId) {
        for (int i = 0; i < pageLayouts.length; i++) {
            if (pageLayouts[i] == layoutResId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @param i -- Page index to select.
     */
    final void showPage(int page) {
        // The bounds check turns -1 or a position at or past the page count into a no-op, which
        // keeps the pager on its current page.
        if (page >= 0 && page < pageLayouts.length) {
            pager.setCurrentPage(page, false);
        }
    }

    /**
     * Uses the same package-name tag and id 1 as the post in onPause. It is static so the listener
     * can call it with the input method service as context.
     */
    static void cancelNotification(Context context) {
        String packageName = context.getPackageName();
        NotificationManagerWrapper.from(context).notificationManager.cancel(packageName, 1);
    }

    /**
     * Returns true after starting an activity: either the normal tutorial or, when that is not due
     * but activation is incomplete, the activity again with the activation_page extra. Other
     * contexts, the debug flag, system apps and a null activity class all return false.
     */
    public static boolean showFirstRunIfNeeded(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof BaseImeApplication) {
            BaseImeApplication baseImeApplication = (BaseImeApplication) applicationContext;
            if (DebugFlags.suppressFirstRun || Environment.isSystemApp(baseImeApplication)) {
                return false;
            }
            Class<? extends FirstRunActivity> systemActivity = baseImeApplication.getFirstRunActivityClass();
            if (systemActivity == null) {
                return false;
            } else if (launchFirstRunActivity(baseImeApplication, systemActivity)) {
                return true;
            } else if (!isActivationComplete(baseImeApplication)) {
                baseImeApplication.startActivity(createFirstRunIntent(baseImeApplication, systemActivity));
                return true;
            }
        }
        return false;
    }

    private static Intent createFirstRunIntent(Context context, Class<? extends FirstRunActivity> cls) {
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this path adds the extra; the tutorial start in launchFirstRunActivity builds its
        // intent without it.
        intent.putExtra("activation_page", true);
        return intent;
    }

    /**
     * The reminder's tap target: this activity opened on its activation pages.
     */
    protected PendingIntent createPendingIntent() {
        // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent per activity class and
        // refreshes its extras on each pause.
        return PendingIntent.getActivity(this, 0, createFirstRunIntent(this, getClass()), PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Subclasses return the integer-array resource that lists the page layouts; it needs at least
     * one entry or onCreate throws.
     */
    protected abstract int getPageLayoutsResId();
}
