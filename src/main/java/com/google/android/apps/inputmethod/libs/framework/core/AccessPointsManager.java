/*
 * Manages the keyboard header's access points: which ids exist, their persisted order, which are
 * enabled, which is highlighted and which are open. loadAccessPointOrder fills orderedIds and
 * enabledIds; addAccessPoint registers AccessPoint objects by id; showAccessPoints filters them
 * into orderedEnabledPoints and lets the view helper split them between the bar and the overflow
 * panel. highlightAccessPoint, closeAccessPoint and closeAccessPointsImpl share
 * highlightedAccessPoint, openedIds, zeroStateOpened and the pendingAuto flags, and each state
 * change ends in updateSoftKeys, which picks the header key. setHeaderView must supply a root
 * view, and the delegate must report access points as enabled, before any key or bar can show;
 * launching and closing features is left to the registered feature handlers.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Printer;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsBar;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.AccessPointsPanel;
import com.google.android.apps.inputmethod.wear.R;
import com.google.android.libraries.inputmethod.experiment.ExperimentConfigurationManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParserException;

import unnamed.AccessPointFeatureHandler;
import unnamed.XmlNodeHandler;
import unnamed.OpenAccessPointsEventData;
import unnamed.EditorInfoUtils;
import unnamed.Environment;
import unnamed.PooledKeyEvent;
import unnamed.ItemSet;
import unnamed.ImeLogEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.AccessPoint;
import unnamed.AccessPointsSorterHolder;
import unnamed.Layout2;
import unnamed.SoftKeyDefGroup;
import unnamed.XmlParserHandler;
import unnamed.DumpableRegistry;
import unnamed.Dumpable;
import unnamed.ExperimentKey;
import unnamed.ExperimentFlagObserver;
import unnamed.Metrics;
import unnamed.EventReporters;
import unnamed.EventBus;
import unnamed.Logger;
import unnamed.ComponentSettings;
import java.util.HashMap;
import unnamed.LmDownloadConfig;
import unnamed.AccessPointsAnimationState;
import unnamed.AccessPointsBarToggleListener;
import unnamed.BarSlideUpdateListener;
import unnamed.BarRotateListener;
import unnamed.BarScaleUpdateListener;
import unnamed.BarScaleCancelListener;
import unnamed.AccessPointsPreferenceListener;
import unnamed.AccessPointsPredicate;
import unnamed.OpenAccessPointsRunnable;
import unnamed.CloseAccessPointsRunnable;
import unnamed.AccessPointsHandlerCallback;
import unnamed.AccessPointsDelegate;

/**
 * Registered as a Dumpable for diagnostics and as an observer of the two experiment flags added in
 * the constructor.
 */
public final class AccessPointsManager
        implements Dumpable, ExperimentFlagObserver {

    /**
     * Resource ids of preference keys; the saved order is a string of ids, each followed by ";".
     */
    public static final int orderPrefKeyId = R.string.pref_key_access_points_showing_order;
    public static final int hintShownPrefKeyId = R.string.pref_key_expand_access_points_hint_shown;
    public static final int orderMigratedPrefKeyId = R.string.pref_key_access_points_showing_order_migrated;
    /**
     * Id of the special "more" access point, resolved from resources; addAccessPoint enables it
     * but never puts it into orderedIds.
     */
    public final String moreAccessPointId;
    public IAccessPointOneTapFeatureProvider oneTapFeatureProvider;
    public final Context context;
    public final Delegate delegate;
    public boolean isShown;
    public View rootView;
    public AccessPointsViewHelper viewHelper;
    public final Metrics eventDispatcher;
    public final AccessPointsSorterHolder accessPointsSorter = new AccessPointsSorterHolder();
    public Preferences preferences;
    /**
     * Display order of every known id, persisted by saveAccessPointOrder; duplicates are avoided
     * when adding but not when reading a saved string.
     */
    public final List<String> orderedIds = new ArrayList();
    /**
     * Ids allowed to show or launch; launchFeature, closeFeature, highlightAccessPoint and
     * closeAccessPoint ignore ids missing here.
     */
    public final Set<String> enabledIds = new HashSet();
    /**
     * Ids whose feature is currently open; showAccessPoints replays these into the view so a
     * rebuilt bar keeps their opened state.
     */
    public final Set<String> openedIds = new HashSet();
    public final HashMap<String, AccessPoint> accessPointsById = new HashMap<>();
    public AccessPoint highlightedAccessPoint;
    public final Set<IAccessPointFeatureHandler> featureHandlers = new HashSet();
    /**
     * Rebuilt from scratch on each showAccessPoints call; holds only enabled, registered points in
     * orderedIds order.
     */
    public final List<AccessPoint> orderedEnabledPoints = new ArrayList();
    public boolean monochromeGIcon;
    public boolean oneTapSearchEnabled;
    public boolean openAtZeroState;
    public boolean zeroStateOpened;

    /**
     * Set by onAccessPointClicked; when still set after a highlight, highlightAccessPoint closes
     * the bar.
     */
    public boolean pendingAutoOpen;
    /**
     * Read and always cleared by closeAccessPoint; while set, closing any access point other than
     * the more point also closes the bar.
     */
    public boolean pendingAutoClose;

    /**
     * Zero until loadAccessPointOrder picks an XML resource; softKeyDefs caches that file's parsed
     * key definitions and is reset to null whenever the resource changes.
     */
    public int softKeysXmlId;
    public boolean isSecureField;
    public SparseArray<SoftKeyDef> softKeyDefs;

    /**
     * Handler created on the constructing thread; dismissRunnable is removed from it whenever the
     * bar is shown or closed.
     */
    public final Handler uiHandler = new Handler();
    public final Runnable dismissRunnable = new OpenAccessPointsRunnable(this);
    public final Runnable updateRunnable = new CloseAccessPointsRunnable(this);
    public final ExperimentKey experimentConfig;
    public final ItemSet.ItemStateListener eventListener;
    /**
     * Set when a visibility change forces showAccessPoints to rebuild an already shown bar.
     */
    public boolean needsRefresh;
    public final SharedPreferences.OnSharedPreferenceChangeListener prefChangeListener = new AccessPointsPreferenceListener(this);
    public boolean suppressHint;
    public boolean inputViewShown;

    /**
     * The view helper must exist before refreshOneTapSetting, which writes its animator state, and
     * preferences and experimentConfig must be set before loadAccessPointOrder, which reads both.
     * updateSoftKeys runs here with rootView still null, so it only clears the key.
     */
    private AccessPointsManager(Context context, Delegate delegate, Metrics eventReporter, IAccessPointOneTapFeatureProvider oneTapFeatureProvider, Preferences preferences) {
        this.eventListener = new AccessPointsHandlerCallback(this, AccessPointsPredicate.INSTANCE);
        this.context = context;
        this.delegate = delegate;
        this.eventDispatcher = eventReporter;
        this.oneTapFeatureProvider = oneTapFeatureProvider;
        this.viewHelper = new AccessPointsViewHelper(context, new AccessPointsDelegate(this));
        refreshOneTapSetting();
        this.preferences = preferences;
        this.preferences.registerListener(this.prefChangeListener, R.string.pref_key_enable_one_tap_to_search);
        this.moreAccessPointId = this.context.getString(R.string.id_more_access_points);
        addFeatureHandler(new AccessPointFeatureHandler(this));
        this.experimentConfig = ExperimentConfigurationManager.INSTANCE;
        this.openAtZeroState = this.experimentConfig.getBoolean(R.bool.enable_open_access_points_at_zero_state);
        if (this.openAtZeroState) {
            // The ItemSet listener is registered only when the zero-state experiment is on at
            // construction time.
            EventBus.getInstance().register(this.eventListener, ItemSet.class, EventBus.defaultExecutor());
        }
        loadAccessPointOrder();
        this.experimentConfig.addFlag(R.bool.enable_monochrome_g_icon, this);
        this.experimentConfig.addFlag(R.bool.enable_open_access_points_at_zero_state, this);
        DumpableRegistry.INSTANCE.register(this);
    }

    public AccessPointsManager(Context context, Delegate delegate, IAccessPointOneTapFeatureProvider oneTapFeatureProvider) {
        this(context, delegate, EventReporters.DEFAULT, oneTapFeatureProvider, Preferences.getInstance(context));
    }

    /**
     * Logs the ids of the given points as one event; an empty list logs nothing.
     */
    public final void reportShownAccessPoints(List<AccessPoint> accessPoints) {
        int count = accessPoints.size();
        if (count != 0) {
            List<String> accessPointNames = new ArrayList(count);
            for (AccessPoint accessPoint : accessPoints) {
                accessPointNames.add(accessPoint.id);
            }
            this.eventDispatcher.logEvent(ImeLogEvent.ACCESS_POINTS_SHOWN, accessPointNames);
        }
    }

    /**
     * Sources are tried in order: the saved preference, then a ";"-separated system property, then
     * the access_points_order resource array, and the first to yield anything wins. Every id found
     * is both ordered and enabled.
     */
    public final void loadAccessPointOrder() {
        this.orderedIds.clear();
        this.enabledIds.clear();
        boolean orderMigrated = this.preferences.getBoolean(R.string.pref_key_access_points_showing_order_migrated, false);
        // The flag is written before the loop, but the local copy stays false, so prefix stripping
        // and the re-save below still happen exactly once.
        if (!orderMigrated) {
            this.preferences.putBoolean(R.string.pref_key_access_points_showing_order_migrated, true);
        }
        if (this.preferences.contains(orderPrefKeyId)) {
            // String.split drops trailing empty strings, so "a;b;" gives ["a","b"]; empty ids from
            // doubled separators are skipped below.
            String[] accessPointOrder = this.preferences.getString(orderPrefKeyId, "").split(";");
            for (String id : accessPointOrder) {
                // Older saved orders used ids with an "access_point_" prefix.
                if (!(orderMigrated || !id.startsWith("access_point_"))) {
                    // Drops the 13 characters of "access_point_", so "access_point_foo" becomes
                    // "foo".
                    id = id.substring(13, id.length());
                }
                if (!TextUtils.isEmpty(id)) {
                    this.orderedIds.add(id);
                    this.enabledIds.add(id);
                }
            }
            if (!orderMigrated) {
                saveAccessPointOrder();
            }
        } else {
            String accessPointsOrderSystemProp = ComponentSettings.getSystemProperty(this.context, R.string.system_property_access_points_order);
            if (!TextUtils.isEmpty(accessPointsOrderSystemProp)) {
                for (String accessPoint : accessPointsOrderSystemProp.split(";")) {
                    // Unlike the saved preference, system property ids are deduplicated, so
                    // "x;y;x" gives [x, y].
                    if (!(TextUtils.isEmpty(accessPoint) || this.orderedIds.contains(accessPoint))) {
                        this.orderedIds.add(accessPoint);
                        this.enabledIds.add(accessPoint);
                    }
                }
            }
            if (this.orderedIds.isEmpty()) {
                // The typed array is recycled in finally so it is released even if reading an
                // entry throws.
                TypedArray defaultAccessPointsArray = null;
                try {
                    defaultAccessPointsArray = this.context.getResources().obtainTypedArray(R.array.access_points_order);
                    int length = defaultAccessPointsArray.length();
                    for (int i = 0; i < length; i++) {
                        String accessPointId = defaultAccessPointsArray.getString(i);
                        this.orderedIds.add(accessPointId);
                        this.enabledIds.add(accessPointId);
                    }
                } finally {
                    if (defaultAccessPointsArray != null) {
                        defaultAccessPointsArray.recycle();
                    }
                }
            }
        }
        this.monochromeGIcon = this.experimentConfig.getBoolean(R.bool.enable_monochrome_g_icon);
        // The experiment flag selects between two key definition files; a change clears the cache
        // so updateSoftKeys reparses the new one.
        int xmlResId = this.monochromeGIcon ? R.xml.softkeys_access_points_monochrome_g_icon : R.xml.softkeys_access_points;
        if (this.softKeysXmlId != xmlResId) {
            this.softKeysXmlId = xmlResId;
            this.softKeyDefs = null;
            updateSoftKeys();
        }
    }

    /**
     * Writes every ordered id followed by ";", for example [a, b] becomes "a;b;", the format
     * loadAccessPointOrder splits.
     */
    public final void saveAccessPointOrder() {
        StringBuilder builder = new StringBuilder();
        for (String id : this.orderedIds) {
            builder.append(id).append(";");
        }
        this.preferences.putString(orderPrefKeyId, builder.toString());
    }

    public final void addFeatureHandler(IAccessPointFeatureHandler addFeatureHandler) {
        this.featureHandlers.add(addFeatureHandler);
    }

    /**
     * Hides everything and closes the panel before swapping views, so no popup stays tied to the
     * old keyboard. The body section becomes the anchor, which showAccessPoints needs before it
     * shows the more button.
     */
    public final void setInputView(InputView keyboard) {
        AccessPointsViewHelper helper = this.viewHelper;
        helper.hideAll();
        helper.closeMoreAccessPoints();
        helper.inputView = keyboard;
        helper.anchorView = keyboard != null ? keyboard.getMainViewHolder(Layout2.SectionType.BODY) : null;
    }

    /**
     * The header keyboard view holds the access points bar, the key that opens it and the
     * candidates that the bar covers while shown; null when the header view goes away.
     */
    public final void setHeaderView(View headerView) {
        // Closes without animation before the views are replaced, so nothing animates on views
        // that are going away.
        closeAccessPointsImpl(false);
        this.rootView = headerView;
        // Both a header view and the delegate's permission are required; otherwise
        // showAccessPoints does nothing and updateSoftKeys clears the key.
        this.isShown = headerView != null && this.delegate.isAccessPointsEnabled();
        AccessPointsViewHelper helper = this.viewHelper;
        helper.accessPointsBar = headerView != null ? (AccessPointsBar) headerView.findViewById(R.id.access_points_bar) : null;
        helper.moreKeyView = headerView != null ? (SoftKeyView) headerView.findViewById(R.id.key_pos_header_access_points_menu) : null;
        helper.keyboardContainer = headerView != null ? headerView.findViewById(R.id.softkey_holder_fixed_candidates) : null;
        // A more point registered before the header existed is handed to the new bar here.
        if (helper.accessPointsBar != null && helper.currentAccessPoint != null) {
            helper.accessPointsBar.setMoreAccessPoint(helper.currentAccessPoint);
        }
        updateSoftKeys();
    }

    /**
     * Reads through Preferences.getInstance rather than this.preferences, which the constructor
     * assigns only after this call. The expanded flag later makes showAccessPoints choose the
     * scale animation over the fly-in.
     */
    public final void refreshOneTapSetting() {
        this.oneTapSearchEnabled = Preferences.getInstance(this.context).getBoolean(R.string.pref_key_enable_one_tap_to_search, false);
        this.viewHelper.animator.expanded = this.oneTapSearchEnabled;
        updateSoftKeys();
    }

    /**
     * Parses the key XML lazily, once per resource id, and then chooses one key definition from
     * the one-tap setting, bar visibility, zero state, highlight and layout direction.
     */
    public final void updateSoftKeys() {
        if (this.rootView == null || !this.isShown) {
            this.viewHelper.updateSoftKeyDef(null);
            return;
        }
        if (this.softKeysXmlId != 0 && this.softKeyDefs == null) {
            SimpleXmlParser parser = SimpleXmlParser.create(this.context, this.softKeysXmlId);
            XmlParserHandler handler = new XmlParserHandler();
            try {
                parser.parse(new XmlNodeHandler(handler));
            } catch (XmlPullParserException | IOException e) {
                // A parse failure is only logged; the result of handler.build() is still used, and
                // a null set clears the key below.
                Logger.error("AccessPointsManager", e, "Failed to load %s", new Object[]{ComponentSettings.getResourceName(this.context, this.softKeysXmlId)});
            } finally {
                parser.close();
            }
            this.softKeyDefs = handler.build().softKeyDefs;
        }
        if (this.softKeyDefs == null) {
            this.viewHelper.updateSoftKeyDef(null);
            return;
        }
        int softKeyDefId;
        // Each key has a mirrored _rtl variant.
        boolean rtlLayout = this.rootView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        // With one tap on and nothing highlighted while the bar is hidden, the provider's own key
        // replaces the open key; zero state with a highlight shows the close-highlight key, and
        // other open states show a back-style close key.
        if (this.oneTapSearchEnabled) {
            if (this.viewHelper.accessPointsShown) {
                if (this.zeroStateOpened && this.highlightedAccessPoint == null) {
                    softKeyDefId = this.oneTapFeatureProvider.getSoftKeyId();
                } else if (this.zeroStateOpened) {
                    softKeyDefId = rtlLayout ? R.id.softkey_close_highlighted_access_point_rtl : R.id.softkey_close_highlighted_access_point;
                } else {
                    softKeyDefId = rtlLayout ? R.id.softkey_close_access_points_rtl_back_button : R.id.softkey_close_access_points_back_button;
                }
            } else if (this.highlightedAccessPoint != null) {
                softKeyDefId = rtlLayout ? R.id.softkey_close_highlighted_access_point_rtl : R.id.softkey_close_highlighted_access_point;
            } else {
                softKeyDefId = this.oneTapFeatureProvider.getSoftKeyId();
            }
        } else if (this.viewHelper.accessPointsShown) {
            // Highlighting the more point counts as no highlight, so the plain close key is shown.
            // Example: one tap off, bar hidden, nothing highlighted, left-to-right gives
            // softkey_open_access_points.
            if (this.highlightedAccessPoint == null || this.highlightedAccessPoint.id.equals(this.moreAccessPointId)) {
                softKeyDefId = rtlLayout ? R.id.softkey_close_access_points_rtl : R.id.softkey_close_access_points;
            } else {
                softKeyDefId = rtlLayout ? R.id.softkey_close_highlighted_access_point_rtl : R.id.softkey_close_highlighted_access_point;
            }
        } else if (this.highlightedAccessPoint != null) {
            softKeyDefId = rtlLayout ? R.id.softkey_close_highlighted_access_point_rtl : R.id.softkey_close_highlighted_access_point;
        } else {
            softKeyDefId = rtlLayout ? R.id.softkey_open_access_points_rtl : R.id.softkey_open_access_points;
        }
        // SparseArray.get returns null for an id that the parsed file lacks, which passes null to
        // the helper.
        this.viewHelper.updateSoftKeyDef(this.softKeyDefs.get(softKeyDefId));
    }

    /**
     * Registering the same id again replaces the earlier object. The more point goes to the bar
     * instead of the order list, and other new ids are appended at the end of the order and
     * enabled.
     */
    public final void addAccessPoint(AccessPoint accessPoint) {
        this.accessPointsById.put(accessPoint.id, accessPoint);
        if (this.moreAccessPointId.equals(accessPoint.id)) {
            AccessPointsViewHelper helper = this.viewHelper;
            if (helper.currentAccessPoint != accessPoint) {
                helper.currentAccessPoint = accessPoint;
                if (helper.accessPointsBar != null) {
                    helper.accessPointsBar.setMoreAccessPoint(accessPoint);
                }
            }
            this.enabledIds.add(this.moreAccessPointId);
        } else if (!this.orderedIds.contains(accessPoint.id)) {
            this.orderedIds.add(accessPoint.id);
            this.enabledIds.add(accessPoint.id);
            // The order is persisted only when one was saved before; otherwise the next load still
            // takes it from the system property or resources.
            if (this.preferences.contains(R.string.pref_key_access_points_showing_order)) {
                saveAccessPointOrder();
            }
        }
        // The one-tap key depends on this point, so the key is re-picked once it is registered.
        if (isOneTapAccessPoint(accessPoint.id)) {
            updateSoftKeys();
        }
    }

    /**
     * Ignores ids not in orderedIds and calls that would not change the state.
     */
    public final void setAccessPointEnabled(String accessPointId, boolean enabled) {
        if (this.orderedIds.contains(accessPointId) && this.enabledIds.contains(accessPointId) != enabled) {
            if (enabled) {
                this.enabledIds.add(accessPointId);
            } else {
                if (!(this.highlightedAccessPoint == null || !this.highlightedAccessPoint.id.equals(accessPointId))) {
                    // The feature must be closed before the id leaves enabledIds, because
                    // closeFeature ignores disabled ids.
                    closeFeature(this.highlightedAccessPoint.id);
                    this.highlightedAccessPoint = null;
                }
                this.enabledIds.remove(accessPointId);
            }
            // Re-reading the one-tap setting also re-picks the header key.
            if (isOneTapAccessPoint(accessPointId)) {
                refreshOneTapSetting();
            }
            // A shown bar is rebuilt at once without animation so the change is visible.
            if (this.viewHelper.accessPointsShown) {
                this.needsRefresh = true;
                showAccessPoints(false);
            }
        }
    }

    /**
     * Does nothing unless isShown was set by setHeaderView. Example: orderedIds [a, b, c] with b
     * disabled and c never registered yields [a]; with one tap on, the one-tap point is also left
     * out because it has its own key.
     */
    public final void showAccessPoints(boolean needsAnimation) {
        this.uiHandler.removeCallbacks(this.dismissRunnable);
        if (this.isShown) {
            this.orderedEnabledPoints.clear();
            for (String accessPointId : this.orderedIds) {
                AccessPoint accessPoint;
                if (this.enabledIds.contains(accessPointId)) {
                    accessPoint = this.accessPointsById.get(accessPointId);
                    if (!(accessPoint == null || (this.oneTapSearchEnabled && isOneTapAccessPoint(accessPoint.id)))) {
                        this.orderedEnabledPoints.add(accessPoint);
                    }
                }
            }
            AccessPointsViewHelper helper = this.viewHelper;
            List<AccessPoint> accessPoints = this.orderedEnabledPoints;
            Collection<String> opened = this.openedIds;
            helper.cancelAnimation();
            // Kept to compute which points are newly visible after the rebuild.
            List<AccessPoint> previousPoints = helper.getAccessPoints();
            helper.accessPointsShown = true;
            helper.accessPoints.clear();
            helper.moreAccessPoints.clear();
            // The bar takes as many access points as fit; the rest go to the panel.
            int barCount = helper.accessPointsBar.addAccessPoints(accessPoints);
            helper.accessPoints.addAll(accessPoints.subList(0, barCount));
            helper.moreAccessPoints.addAll(accessPoints.subList(barCount, accessPoints.size()));
            List<AccessPoint> panelPoints = helper.moreAccessPoints;
            // The panel lives in the popup keyboard that the more key opens.
            if (helper.accessPointsPanel == null && helper.popupKeyboardHandler.getKeyboardView() != null) {
                helper.accessPointsPanel = (AccessPointsPanel) helper.popupKeyboardHandler.getKeyboardView().findViewById(R.id.access_points_panel);
                helper.animator.panel = helper.accessPointsPanel;
            }
            if (helper.accessPointsPanel != null) {
                helper.accessPointsPanel.setAccessPoints(panelPoints);
            }
            if (opened != null) {
                for (String openedId : opened) {
                    helper.updateAccessPointState(openedId, true);
                }
            }
            // The more button shows only with an anchor and a non-empty panel, and the more point
            // then counts as a shown point.
            if (helper.anchorView != null && helper.accessPointsPanel != null && helper.accessPointsPanel.getAccessPointCount() > 0) {
                helper.accessPointsBar.setMoreAccessPointsButtonVisible(true);
                if (helper.currentAccessPoint != null) {
                    helper.accessPoints.add(helper.currentAccessPoint);
                }
            } else {
                helper.accessPointsBar.setMoreAccessPointsButtonVisible(false);
            }
            AccessPointsAnimationState animationState = helper.animator;
            SoftKeyView softKeyView = helper.moreKeyView;
            AccessPointsBar accessPointsBar = helper.accessPointsBar;
            animationState.container = softKeyView;
            animationState.bar = accessPointsBar;
            helper.accessPointsBar.setVisibility(View.VISIBLE);
            if (helper.keyboardContainer != null) {
                // The bar takes the place of the candidates in the header.
                helper.keyboardContainer.setVisibility(View.GONE);
            }
            // Only points absent before this call reach onAccessPointsShown, so rebuilding an open
            // bar does not report the same points again.
            List<AccessPoint> addedPoints = helper.getAccessPoints();
            addedPoints.removeAll(previousPoints);
            helper.delegate.onAccessPointsShown(addedPoints);
            Animator showAnimator;
            // No animator runs when the caller asked for none or system animations are off.
            if (needsAnimation) {
                AccessPointsAnimationState state = helper.animator;
                if (Environment.areAnimationsEnabled()) {
                    // The expanded state scales the items up and back; otherwise the menu icon
                    // animates first and the items fly in after it. Each animator is inflated once
                    // and reused on later calls.
                    if (state.expanded) {
                        if (state.expandAnimator == null) {
                            ValueAnimator scaleLarger = (ValueAnimator) AnimatorInflater.loadAnimator(state.context,
                                    R.animator.access_point_items_scale_larger);
                            ValueAnimator scaleToOriginal = (ValueAnimator) AnimatorInflater.loadAnimator(state.context,
                                    R.animator.access_point_items_scale_to_original);
                            BarScaleUpdateListener scaleUpdateListener = new BarScaleUpdateListener(state);
                            scaleLarger.addUpdateListener(scaleUpdateListener);
                            scaleToOriginal.addUpdateListener(scaleUpdateListener);
                            state.expandAnimator = new AnimatorSet();
                            ((AnimatorSet) state.expandAnimator).play(scaleLarger).before(scaleToOriginal);
                            state.expandAnimator.addListener(new BarScaleCancelListener(state));
                        }
                        showAnimator = state.expandAnimator;
                    } else {
                        AnimatorSet set = new AnimatorSet();
                        if (state.showAnimator == null) {
                            state.showAnimator = AnimatorInflater.loadAnimator(state.context, R.animator.access_points_menu_showing);
                            state.showAnimator.addListener(new BarRotateListener(state));
                        }
                        state.showAnimator.setTarget(state.container.findViewById(R.id.icon));
                        AnimatorSet.Builder builder = set.play(state.showAnimator);
                        if (state.updateAnimator == null) {
                            state.updateAnimator = (ValueAnimator) AnimatorInflater.loadAnimator(state.context, R.animator.access_points_fly_in);
                            state.updateAnimator.addListener(new AccessPointsBarToggleListener(state));
                            state.updateAnimator.addUpdateListener(new BarSlideUpdateListener(state));
                        }
                        builder.before(state.updateAnimator);
                        showAnimator = set;
                    }
                } else {
                    showAnimator = null;
                }
            } else {
                showAnimator = null;
            }
            helper.currentAnimator = showAnimator;
            if (helper.currentAnimator != null) {
                helper.currentAnimator.start();
            }
            // Publishes the shown state under "access_points"; closeAccessPointsImpl publishes
            // false.
            ItemSet.updateItem("access_points", true);
        }
    }

    /**
     * Disabled ids only clear pendingAutoOpen. A point that is not highlightable keeps the current
     * highlight, but if it has an opened indicator it is still marked as opened.
     */
    public final void highlightAccessPoint(String accessPointId) {
        if (!this.enabledIds.contains(accessPointId)) {
            this.pendingAutoOpen = false;
            return;
        }
        AccessPoint accessPoint = this.accessPointsById.get(accessPointId);
        AccessPoint prevHighlightedAccessPoint = this.highlightedAccessPoint;
        boolean refreshView = false;
        if (accessPoint == null || !accessPoint.highlightable) {
            if (accessPoint != null && accessPoint.openedIndicatorId != 0) {
                refreshView = true;
            }
        } else {
            this.highlightedAccessPoint = accessPoint;
            refreshView = true;
        }
        // Switching highlight closes the previous point's feature before the key is re-picked.
        if (prevHighlightedAccessPoint != this.highlightedAccessPoint) {
            if (prevHighlightedAccessPoint != null) {
                closeFeature(prevHighlightedAccessPoint.id);
            }
            // With one tap on, highlighting the one-tap point shows the hidden bar without
            // animation.
            if (this.oneTapSearchEnabled && isOneTapAccessPoint(accessPointId) && !this.viewHelper.accessPointsShown) {
                showAccessPoints(false);
            }
            updateSoftKeys();
        }
        if (refreshView && !this.openedIds.contains(accessPointId)) {
            this.openedIds.add(accessPointId);
            if (this.viewHelper.accessPointsShown) {
                this.viewHelper.updateAccessPointState(accessPointId, true);
            }
        }
        // A highlight that follows a bar click closes the bar, with animation.
        if (this.pendingAutoOpen) {
            closeAccessPointsImpl(true);
            this.pendingAutoOpen = false;
        }
    }

    /**
     * Clears the highlight if this point held it. With one tap on, not in zero state and nothing
     * left highlighted, closing the one-tap point also closes the bar.
     */
    public final void closeAccessPoint(String accessPointId) {
        if (!this.enabledIds.contains(accessPointId)) {
            this.pendingAutoClose = false;
            return;
        }
        AccessPoint accessPoint = this.accessPointsById.get(accessPointId);
        if (this.highlightedAccessPoint == accessPoint) {
            this.highlightedAccessPoint = null;
            updateSoftKeys();
        }
        if (!(this.zeroStateOpened || !this.oneTapSearchEnabled || this.highlightedAccessPoint != null || !isOneTapAccessPoint(accessPointId))) {
            closeAccessPointsImpl(true);
        }
        this.openedIds.remove(accessPointId);
        if (this.viewHelper.accessPointsShown) {
            if (this.pendingAutoClose && !this.moreAccessPointId.equals(accessPointId)) {
                closeAccessPointsImpl(true);
            }
            this.viewHelper.updateAccessPointState(accessPointId, false);
        }
        this.pendingAutoClose = false;
    }

    public final void onAccessPointClicked(PooledKeyEvent event, boolean auto) {
        // The clicked id is taken from the first key data entry of the event.
        String clickedAccessPointId = (String) event.keyData[0].data;
        if (clickedAccessPointId != null && this.enabledIds.contains(clickedAccessPointId)) {
            // A normal click arms pendingAutoOpen, so a later highlight closes the bar; clicks on
            // the more point or in zero state do not.
            this.pendingAutoOpen = !this.zeroStateOpened && !this.moreAccessPointId.equals(clickedAccessPointId);
            if (launchFeature(clickedAccessPointId, Collections.emptyMap())) {
                this.eventDispatcher.logEvent(ImeLogEvent.ACCESS_POINT_FEATURE_CLICKED, new LmDownloadConfig(this.oneTapSearchEnabled, this.preferences.getBoolean(R.string.pref_key_enable_one_tap_to_search_changed_by_user, false), this.monochromeGIcon, this.openAtZeroState, this.zeroStateOpened, !this.suppressHint));
                return;
            }
            // No handler launched the feature, so the flag is cleared and no later highlight acts
            // on it.
            this.pendingAutoOpen = false;
        }
    }

    /**
     * Handlers are tried in HashSet iteration order, which is unspecified, and the first one
     * returning true ends the search; disabled ids always return false.
     */
    public final boolean launchFeature(String accessPointId, Map<String, Object> params) {
        if (this.enabledIds.contains(accessPointId)) {
            for (IAccessPointFeatureHandler handler : this.featureHandlers) {
                if (handler.launchFeature(accessPointId, params)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same search as launchFeature; this ends at the first handler that reports it closed the
     * feature.
     */
    public final boolean closeFeature(String accessPointId) {
        if (this.enabledIds.contains(accessPointId)) {
            for (IAccessPointFeatureHandler handler : this.featureHandlers) {
                if (handler.closeFeature(accessPointId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A null EditorInfo counts as not secure.
     */
    public final void setEditorInfo(EditorInfo editorInfo) {
        this.isSecureField = editorInfo != null && EditorInfoUtils.isSecureField(editorInfo);
    }

    /**
     * Clears zero state and pendingAutoOpen on every call, even when the bar is hidden.
     */
    public final void closeAccessPointsImpl(boolean needsAnimation) {
        boolean wasZeroStateOpened = this.zeroStateOpened;
        this.pendingAutoOpen = false;
        this.zeroStateOpened = false;
        this.uiHandler.removeCallbacks(this.dismissRunnable);
        // A highlighted one-tap point is closed with the bar, except when the bar was open in zero
        // state.
        if (!wasZeroStateOpened && this.oneTapSearchEnabled && this.highlightedAccessPoint != null && isOneTapAccessPoint(this.highlightedAccessPoint.id)) {
            closeFeature(this.highlightedAccessPoint.id);
        }
        if (this.viewHelper.accessPointsShown) {
            this.viewHelper.hideAccessPoints(needsAnimation);
            ItemSet.updateItem("access_points", false);
        }
    }

    /**
     * Returns false for a null id instead of comparing it with the provider's id.
     */
    public final boolean isOneTapAccessPoint(String accessPointId) {
        return accessPointId != null && accessPointId.equals(this.oneTapFeatureProvider.getAccessPointId());
    }

    @Override
    public final void dump(Printer printer, boolean verbose) {
        printer.println("AccessPointIds = " + this.orderedIds);
        printer.println("EnabledAccessPointIds = " + this.enabledIds);
        printer.println("EnableOneTapSearch = " + this.oneTapSearchEnabled);
        printer.println("HighlightedAccessPoint = " + (this.highlightedAccessPoint != null ? this.highlightedAccessPoint.id : "NULL"));
        printer.println("OpenedAccessPointIds = " + this.openedIds);
        printer.println("OneTapFeatureProvider = " + (this.oneTapFeatureProvider == null ? "NULL" : this.oneTapFeatureProvider.getClass().getName()));
    }

    /**
     * Only logs the open event; it shows nothing, which is showAccessPoints' job.
     */
    public final void openAccessPoints() {
        this.preferences.getBoolean(R.string.pref_key_enable_one_tap_to_search_changed_by_user, false);
        this.eventDispatcher.logEvent(ImeLogEvent.OPEN_ACCESS_POINTS, new OpenAccessPointsEventData());
    }

    /**
     * isAccessPointsEnabled is consulted when the header view is set and decides whether the bar
     * may show at all.
     */
    public interface Delegate {
        void dispatchEvent(PooledKeyEvent pooledKeyEvent);

        boolean isAccessPointsEnabled();

        void requestToSetKeyboardViewVisibility(boolean visible, Layout2.SectionType sectionType);
    }

    /**
     * Each method returns true when this handler took care of the id, which stops the manager from
     * asking the remaining handlers.
     */
    public interface IAccessPointFeatureHandler {
        boolean closeFeature(String accessPointId);

        boolean launchFeature(String accessPointId, Map<String, Object> params);
    }
}
