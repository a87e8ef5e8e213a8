/*
 * Shows a pageable grid of soft keys, one for each enabled input bundle of the chosen language,
 * and each key sends key code -10001 with its bundle id. onActivate picks the language and the
 * bundle to return to, and showLanguage stores them and calls rebuildSoftKeys. rebuildSoftKeys
 * builds the key definitions from cached snapshot icons and queues each bundle that lacks a fresh
 * snapshot in pendingSnapshots. requestNextSnapshot asks for one bundle at a time, and
 * onSnapshotTaken patches that key's icon and then asks for the next, so the queue drains one
 * bundle after another. onDeactivate drops the queue and cached bitmaps, and discarding the body
 * view clears the cache.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolderView;
import com.google.android.apps.inputmethod.wear.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Action;
import unnamed.ActionDefBuilder;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.KeyboardViewAnimator;
import unnamed.HintBox;
import unnamed.Layout2;
import unnamed.LanguageTag;
import unnamed.PooledKeyEvent;
import com.google.android.apps.inputmethod.core.Preferences;
import unnamed.RefreshDashboardRunnable;
import unnamed.ShowDashboardRunnable;
import unnamed.SnapshotCallback;
import unnamed.SoftKeyProperties;

public class Dashboard extends PageableNonPrimeKeyboard implements KeyboardSnapshotTaker.SnapshotReceiver {
    public SoftKeyView focusedLangView;
    public SoftKeyView headerLang1View;
    public SoftKeyView headerLang2View;
    /**
     * The language whose bundles are shown. It is kept across deactivation so that reopening from
     * the dashboard bundle shows the same language again.
     */
    public LanguageTag languageTag;
    public Map<LanguageTag, List<InputBundle>> bundlesByLanguage;
    public SoftKeyDef[] softKeyDefs;
    public KeyboardSnapshotTaker snapshotTaker;
    public HintBox pendingLoad;
    public HintBox pendingSnapshot;
    /**
     * Maps each bundle still waiting for a snapshot to the index of its key in softKeyDefs. It is
     * cleared on every rebuild and on deactivation, so onSnapshotTaken ignores callbacks from an
     * earlier build.
     */
    public final HashMap<InputBundle, Integer> pendingSnapshots = new HashMap<>();
    public PageableSoftKeyListHolderView pageableView2;
    public final KeyboardViewAnimator viewSwitchAnimator = new KeyboardViewAnimator();
    /**
     * The bundle to return to. Its key uses the "previous" layout and its snapshot is requested
     * first; while it is null, the back keys do nothing.
     */
    public InputBundle currentBundle;

    @Override
    public void initialize(
            Context context, IKeyboardDelegate keyboardDelegate, KeyboardOptions keyboardOptions,
            SoftKeyProperties softKeyProperties, Keyboard2 keyboard) {
        super.initialize(context, keyboardDelegate, keyboardOptions, softKeyProperties, keyboard);
        String themeName = keyboardDelegate.getKeyboardTheme().getViewStyleCacheKey();
        // The snapshot taker must exist before activation, because rebuildSoftKeys and
        // onDeactivate use it without a null check.
        snapshotTaker = new KeyboardSnapshotTaker(
                mContext, themeName, mIKeyboardDelegate.getKeyboardHeightRatio());
        keyboardDelegate.addKeyboardViewSwitchAnimator(Layout2.SectionType.BODY, viewSwitchAnimator);
    }

    @Override
    public void onActivate(EditorInfo editorInfo, Object hint) {
        super.onActivate(editorInfo, hint);
        // The stored language and bundle are reused only when the state is already filled and the
        // last active bundle is the one with id "dashboard"; otherwise the bundle map is fetched
        // again.
        if (languageTag != null && bundlesByLanguage != null &&
                mIKeyboardDelegate.getLastActiveInputBundle() != null &&
                mIKeyboardDelegate
                        .getLastActiveInputBundle()
                        .descriptor
                        .id
                        .equals("dashboard")) {
            showLanguage(languageTag, currentBundle);
        } else {
            bundlesByLanguage = mIKeyboardDelegate.getEnabledInputBundlesByLanguage();
            LanguageTag languageTag;
            // With no previous bundle, the IME's own language is used and currentBundle becomes
            // null.
            InputBundle bundle = mIKeyboardDelegate.getPreviousInputBundle();
            if (bundle == null) {
                languageTag = getImeLanguageTagFromEntry();
            } else {
                languageTag = mIKeyboardDelegate.getPreviousInputBundle().descriptor.languageTag;
            }
            showLanguage(languageTag, mIKeyboardDelegate.getPreviousInputBundle());
        }
        dismissPendingSnapshot();
        // The header language keys get focus only until the USER_SELECTED_KEYBOARD preference is
        // set. Header key 1 is focused for the IME's own language and key 2 for any other, and the
        // runnable is posted to the chosen view.
        if (shouldShowLanguageSwitch()) {
            if (languageTag != null) {
                if (languageTag.equals(getImeLanguageTagFromEntry())) {
                    focusedLangView = headerLang1View;
                } else {
                    focusedLangView = headerLang2View;
                }
                focusedLangView.post(new ShowDashboardRunnable(this));
            }
        }
    }

    /**
     * Dereferences tag, so callers must pass a non-null language.
     */
    private final void showLanguage(LanguageTag tag, InputBundle previousBundle) {
        languageTag = tag;
        currentBundle = previousBundle;
        // Set while a language other than the IME's own one is shown.
        changeState(70368744177664L,
                !languageTag.equals(getImeLanguageTagFromEntry()));
        rebuildSoftKeys();
    }

    /**
     * Returns true while the preference is unset or false.
     */
    private final boolean shouldShowLanguageSwitch() {
        return !Preferences.getInstance(mContext).getBoolean("USER_SELECTED_KEYBOARD", false);
    }

    public final void dismissPendingSnapshot() {
        if (pendingSnapshot != null) {
            pendingSnapshot.dismiss();
            pendingSnapshot = null;
        }
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        // Cleans up the taker's in-flight snapshot and removes its posted callback, so it cannot
        // run after deactivation.
        KeyboardSnapshotTaker taker = this.snapshotTaker;
        if (taker.pendingSnapshot != null) {
            taker.pendingSnapshot.cleanUp();
            taker.handler.removeCallbacks(taker.pendingSnapshot);
            taker.pendingSnapshot = null;
        }
        pendingSnapshots.clear();
        if (snapshotTaker != null) {
            snapshotTaker.snapshotStore.clear();
        }
        // bundlesByLanguage and languageTag are left set, so onActivate can restore the same page.
        softKeyDefs = null;
        if (pendingLoad != null) {
            pendingLoad.dismiss();
            pendingLoad = null;
        }
    }

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView keyboardView, Layout2 layout) {
        super.onKeyboardViewCreated(keyboardView, layout);
        if (layout.type == Layout2.SectionType.BODY) {
            pageableView2 =
                    (PageableSoftKeyListHolderView) keyboardView.findViewById(R.id.pageable_view);
            // Activation may come before the body view exists, in which case rebuildSoftKeys
            // returned early; this rebuilds once the holder is available.
            if (isActive()) {
                rebuildSoftKeys();
            }
        } else if (layout.type == Layout2.SectionType.HEADER) {
            headerLang1View = (SoftKeyView) keyboardView.findViewById(R.id.key_pos_header_lang_1);
            headerLang2View = (SoftKeyView) keyboardView.findViewById(R.id.key_pos_header_lang_2);
        }
    }

    @Override
    public void onKeyboardViewDiscarded(Layout2 layout) {
        super.onKeyboardViewDiscarded(layout);
        if (layout.type == Layout2.SectionType.BODY) {
            if (snapshotTaker != null) {
                snapshotTaker.snapshotStore.clear();
            }
            // With the holder cleared, later rebuilds return early until a new body view is
            // created.
            pageableView2 = null;
        }
    }

    private final void rebuildSoftKeys() {
        // Only rebuild if the holder views have been created, and we have bundles.
        if (bundlesByLanguage == null || pageableView2 == null) {
            return;
        }
        List<InputBundle> bundles = bundlesByLanguage.get(languageTag);
        // A language with no bundle list leaves the keys from the previous build in place.
        if (bundles == null) {
            return;
        }
        SoftKeyDef.SoftKeyDefBuilder skb = SoftKeyDef.newBuilder();
        ActionDefBuilder adb = Action.newBuilder();
        // Each key's array index matches its bundle's position in the list, and pendingSnapshots
        // stores that index.
        softKeyDefs = new SoftKeyDef[bundles.size()];
        pendingSnapshots.clear();
        int index = 0;
        for (InputBundle bundle : bundles) {
            String bundleId = bundle.descriptor.id;
            String snapshotPath = snapshotTaker.getSnapshotPath(bundle);
            // A snapshot already in memory was taken in this run; one read from its file may be stale.
            boolean fresh = snapshotTaker.snapshotStore.get(snapshotPath) != null;
            Bitmap snapshot = (Bitmap) snapshotTaker.snapshotStore.load(mContext, snapshotPath);
            // Generate a SoftKeyDef.
            ActionDefBuilder actionBuilder = (ActionDefBuilder) adb.reset();
            actionBuilder.action = GestureType.PRESS;
            // Pressing the key sends key code -10001 with the bundle id, which consumeEvent
            // handles.
            Action action = (Action) actionBuilder.setSingleKeyData(-10001, bundleId).build();
            SoftKeyDef.SoftKeyDefBuilder keyBuilder = (SoftKeyDef.SoftKeyDefBuilder) skb.reset();
            keyBuilder.contentDescription = bundle.getDisplayName();
            skb = keyBuilder.addAction(action, false);
            if (snapshot != null) {
                skb.addIcon(R.id.icon, snapshot);
            }
            // The layout depends on the label and on whether this is the bundle to return to. For
            // example, the current bundle with a non-empty label gets
            // softkey_dashboard_previous_with_label.
            if (!TextUtils.isEmpty(bundle.descriptor.label)) {
                skb.addLabel(0, bundle.descriptor.label);
                skb.layoutId = bundle == currentBundle ?
                        R.layout.softkey_dashboard_previous_with_label :
                        R.layout.softkey_dashboard_with_label;
            } else {
                skb.layoutId = bundle == currentBundle ?
                        R.layout.softkey_dashboard_previous : R.layout.softkey_dashboard;
            }
            SoftKeyDef def = (SoftKeyDef) skb.build();
            softKeyDefs[index] = def;
            // If we don't yet have a fresh snapshot, request one.
            if (snapshot == null || !fresh) {
                // A bitmap read only from file keeps its icon for now but is still queued, so it
                // is replaced by a new snapshot.
                pendingSnapshots.put(bundle, index);
            }
            index++;
        }
        // The keys are shown at once with whatever icons exist, and then the snapshot chain
        // starts.
        pageableView2.setSoftKeyDefs(softKeyDefs);
        requestNextSnapshot();
    }

    /**
     * Sends at most one request per call. onSnapshotTaken removes the answered bundle and calls
     * this again, so requests run one after another. After the current bundle, the next bundle
     * follows the map's iteration order.
     */
    private final void requestNextSnapshot() {
        if (pendingSnapshots.isEmpty()) {
            return;
        }
        // Start by requesting the current bundle.
        InputBundle bundle = pendingSnapshots.containsKey(currentBundle) ?
                (currentBundle) : pendingSnapshots.keySet().iterator().next();
        bundle.requestSnapshot(Keyboard2.SNAPSHOT_REQUEST, new SnapshotCallback(this, bundle));
    }

    // Receives a snapshot from the snapshot api.
    @Override
    public void onSnapshotTaken(InputBundle bundle, Bitmap bitmap) {
        // Check the snapshot requested is the same one contained in the pending soft key defs.
        if (!pendingSnapshots.containsKey(bundle)) {
            return;
        }
        if (bitmap != null) {
            // A definition is not edited in place: a new one is built as a copy with the new icon
            // and stored at the same index.
            int index = pendingSnapshots.get(bundle);
            SoftKeyDef def = softKeyDefs[index];
            SoftKeyDef.SoftKeyDefBuilder builder = SoftKeyDef.newBuilder()
                    .copyFrom(def)
                    .addIcon(R.id.icon, bitmap);
            softKeyDefs[index] = (SoftKeyDef) builder.build();
            // If the view is still showing, update on the fly.
            if (pageableView2 != null) {
                // Hands the view a new array, so later in-place patches of softKeyDefs do not
                // change what the view holds.
                pageableView2.setSoftKeyDefs(Arrays.copyOf(softKeyDefs, softKeyDefs.length));
            }
        }
        // The bundle is removed even when the bitmap is null, so a failed snapshot does not stop
        // the chain; it is not retried until the next rebuild.
        pendingSnapshots.remove(bundle);
        requestNextSnapshot();
    }

    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        if (event.action == GestureType.UP) {
            return super.consumeEvent(event);
        }
        KeyData keyData = event.getKey();
        if (keyData == null) {
            return false;
        }
        switch (keyData.keyCode) {
            // Returns to the previous bundle when there is one, and consumes the key either way.
            case -10007:
                if (currentBundle != null) {
                    mIKeyboardDelegate.switchToPreviousInputBundle();
                }
                return true;
            case -10000: {
                // Language toggle; the key data holds the language tag.
                String language = (String) event.keyData[0].data;
                LanguageTag tag = LanguageTag.fromString(language);
                List<InputBundle> bundles = bundlesByLanguage.get(tag);
                // For example, the string "en" with no exact entry takes the first language whose
                // tag text starts with "en".
                if (bundles == null) {
                    // Fall back to a language whose tag starts with the given one.
                    for (LanguageTag inputLanguageTag : bundlesByLanguage.keySet()) {
                        if (inputLanguageTag.toString().startsWith(language)) {
                            tag = inputLanguageTag;
                            bundles = bundlesByLanguage.get(inputLanguageTag);
                            break;
                        }
                    }
                }
                // The page switches only when the language has more than one bundle; otherwise the
                // event goes to the superclass.
                if (bundles != null && bundles.size() > 1) {
                    showLanguage(tag, currentBundle);
                    return true;
                }
            }
            return super.consumeEvent(event);
            case -10001:
                // An input bundle was selected.
                if (focusedLangView != null && shouldShowLanguageSwitch()) {
                    focusedLangView.post(new RefreshDashboardRunnable(this));
                }
                return super.consumeEvent(event);
            // Key code 4 is Android's back key. It is consumed only when there is a bundle to
            // return to; otherwise false leaves it for default handling.
            case 4:
                if (currentBundle != null) {
                    mIKeyboardDelegate.switchToPreviousInputBundle();
                    return true;
                }
                return false;
            default:
                return super.consumeEvent(event);
        }
    }
}
