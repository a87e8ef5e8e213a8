/*
 * A search keyboard that supplies the query text to a SearchCandidateListController, which it
 * creates in initialize and forwards candidate lists to. On activation it builds a suggestions
 * popup and points the controller at the popup's holder view. It then grows and fades in the
 * header. On deactivation it stops that animation, dismisses the popup and clears window dimming.
 * The header view must be created before onActivate, which reads headerAnimator without a null
 * check, and onDeactivate relies on the dimOverlay that onActivate creates.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.search.widget.SearchKeyboardHeaderAnimator$AnimationEndCallback;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.List;

import unnamed.AnimatorEndListener;
import unnamed.Candidate;
import unnamed.DebugFlags;
import unnamed.DimOverlay;
import unnamed.EventReporters;
import unnamed.HeaderAnimator;
import unnamed.ImeService;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.Logger;
import unnamed.Metrics;
import unnamed.SearchAnimationEndCallback;
import unnamed.SearchCandidateEventListener;
import unnamed.SoftKeyProperties;

public abstract class SearchKeyboard extends EditableKeyboard implements SearchCandidateListController.EditTextProvider {

    /**
     * Created in initialize; while it is still null, the guarded methods log a warning instead of
     * failing.
     */
    public SearchCandidateListController candidateListController;
    /**
     * Set only when the header section's view is created.
     */
    public HeaderAnimator headerAnimator;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Recreated on every onActivate and used by onDeactivate to dismiss the popup.
     */
    public DimOverlay dimOverlay;

    public SearchKeyboard() {
        this(EventReporters.DEFAULT);
    }

    private SearchKeyboard(Metrics metrics) {
    }

    @Override
    public void initialize(Context context, IKeyboardDelegate keyboardDelegate, KeyboardOptions options, SoftKeyProperties softKeyProperties, Keyboard2 keyboardType) {
        super.initialize(context, keyboardDelegate, options, softKeyProperties, keyboardType);
        candidateListController = new SearchCandidateListController(this);
        // The controller must be initialized before appendTextCandidates reaches it, since this
        // creates its highlight span.
        candidateListController.initialize(mContext, mKeyboardDef, mImeDef);
    }

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 keyboardViewInfo) {
        super.onKeyboardViewCreated(softKeyboardView, keyboardViewInfo);
        if (candidateListController == null) {
            Logger.warn("SearchKeyboard", "onKeyboardViewCreated called before initialize");
        } else {
            // Lets the controller look for its holder view in this keyboard view; onActivate later
            // points it at the suggestions popup instead.
            candidateListController.onKeyboardViewCreated(softKeyboardView, keyboardViewInfo);
        }
        // Only the header section gets the animator, the hidden launcher key and the private IME
        // options.
        if (keyboardViewInfo.type == Layout2.SectionType.HEADER) {
            headerAnimator = new HeaderAnimator(softKeyboardView);
            View launcherView = softKeyboardView.findViewById(R.id.key_pos_search_header_emojihwr_launcher);
            if (launcherView != null)
                launcherView.setVisibility(View.GONE);
            editText.setPrivateImeOptions(String.valueOf(mContext.getPackageName()).concat(".disallowEmojiKeyboard"));
        }
    }

    /** The input method's window, or null while no input method service runs. */
    public static Window getWindow() {
        ImeService service = ImeService.sInstance;
        // Also null when the service exists but has no window yet.
        return service == null || service.getWindow() == null ? null : service.getWindow().getWindow();
    }

    @Override
    public void onActivate(EditorInfo editorInfo, Object obj) {
        super.onActivate(editorInfo, obj);
        // The query suggestions show over the dimmed app, above the header, once it has grown
        // (DimOverlayRunnable); each activation gets its own popup from the current popup manager.
        View suggestions = View.inflate(mContext, R.layout.search_suggestions_overlay, null);
        suggestions.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Reads headerAnimator without a check, so the header view must exist by now.
        dimOverlay = new DimOverlay(suggestions, headerAnimator.headerView, mIKeyboardDelegate.getPopupViewManager());
        if (candidateListController != null) {
            // Points the controller's holder view at the popup's, so later candidate lists fill
            // the suggestions popup; the controller does not use the layout argument, so null is
            // accepted.
            candidateListController.onKeyboardViewCreated(suggestions, null);
        }
        if (mAccessibilityUtils != null) {
            String announcement = mContext.getResources().getString(R.string.suggested_queries_available_content_desc);
            mAccessibilityUtils.announce(announcement, 1, 0);
        } else {
            Logger.warn("SearchKeyboard", "mAccessibilityUtils is null; how can this be?!");
        }
        HeaderAnimator animator = headerAnimator;
        SearchKeyboardHeaderAnimator$AnimationEndCallback searchAnimationEndCallback = new SearchAnimationEndCallback(this);
        // Each activation restarts from a collapsed, transparent header, made visible so its
        // growth can be seen.
        ViewGroup.LayoutParams layoutparams = animator.headerView.getLayoutParams();
        layoutparams.height = 0;
        animator.headerView.setAlpha(0.0F);
        animator.headerView.setLayoutParams(layoutparams);
        animator.headerView.setVisibility(View.VISIBLE);
        int i = animator.headerHeight;
        // With animations off, the header jumps to full height and opacity and the end callback
        // runs at once, so the same follow-up happens either way.
        if (DebugFlags.disableAnimations) {
            ViewGroup.LayoutParams layoutparams1 = animator.headerView.getLayoutParams();
            layoutparams1.height = i;
            animator.headerView.setAlpha(1.0F);
            animator.headerView.setLayoutParams(layoutparams1);
            if (searchAnimationEndCallback != null) {
                searchAnimationEndCallback.onAnimationEnd();
            }
        } else {
            if (searchAnimationEndCallback != null) {
                // The alpha animator is reused across activations, so older listeners are removed
                // before the new callback is added, which keeps the callback from running more
                // than once.
                animator.alphaAnimator.removeAllListeners();
                animator.alphaAnimator.addListener(new AnimatorEndListener(animator, searchAnimationEndCallback));
            }
            // For example, a headerHeight of 120 animates the height from 0 to 120 while the alpha
            // goes from 0 to 1.
            animator.heightAnimator.setIntValues(0, i);
            animator.alphaAnimator.setFloatValues(0.0F, 1.0F);
            // buildLayer needs the view to be attached to a window, hence the token check.
            animator.headerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            if (animator.headerView.getWindowToken() != null)
                animator.headerView.buildLayer();
            animator.animatorSet.start();
        }
        if (candidateListController == null) {
            Logger.warn("SearchKeyboard", "onActivate called before initialize");
        } else {
            // Replaced on each activation so that slot events from the controller reach this
            // keyboard.
            candidateListController.candidateEventListener = new SearchCandidateEventListener(this);
        }
    }

    @Override
    public void onDeactivate() {
        // Stops a header animation still running from onActivate.
        headerAnimator.animatorSet.cancel();
        // Takes down the suggestions and the dimming that DimOverlayRunnable put up.
        dimOverlay.popupManager.dismissPopupView(dimOverlay.popupView, null, true);
        // The dim-behind flag is cleared only when an input method window exists.
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        super.onDeactivate();
    }

    @Override
    public String getKeyboardLabel() {
        return mContext.getString(R.string.gboard_search_keyboard_label);
    }

    @Override
    public void appendTextCandidates(List<Candidate> list, Candidate candidate, boolean flag) {
        // Candidates that arrive before initialize are dropped with a warning.
        if (candidateListController == null) {
            Logger.warn("SearchKeyboard", "appendTextCandidates called before initialize");
        } else {
            candidateListController.appendTextCandidates(list, candidate, flag);
        }
    }
}
