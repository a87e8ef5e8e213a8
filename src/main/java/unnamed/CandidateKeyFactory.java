/*
 * Builds the key definitions and views that show candidates. buildKeyDef fills one reused
 * key-definition builder and one reused action builder with a candidate's text, ordinal,
 * annotation, deletion marker and actions. Because the builders are shared fields, each result
 * must be built before the next call. createCandidateView makes a view styled from the current
 * size, text and listener fields. The constructor starts a ViewPopulator that pre-fills a pool of
 * up to 30 views. updateCandidateState later adjusts ordinal and separator visibility and the
 * background for each column.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.util.Pools;
import android.text.TextUtils;
import android.view.KeyCharacterMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyViewListener;
import com.google.android.apps.inputmethod.wear.R;

public final class CandidateKeyFactory {
    public final Context context;
    public final CandidateStyle.Attributes style;
    /**
     * Key codes whose display characters become per-column ordinals. Null leaves the ordinal label
     * null and stops updateCandidateState from touching its visibility.
     */
    public int[] displayLabels;
    public SoftKeyViewListener listener;
    public String removeSuggestionLabel;
    public final String deleteLabel;
    public final int trashIconRes;
    /**
     * Shared builders that each buildKeyDef call and each ViewPopulator pass reset and refill.
     */
    public final SoftKeyDef.SoftKeyDefBuilder keyDefBuilder = SoftKeyDef.newBuilder();
    public final ActionDefBuilder popupBuilder = Action.newBuilder();
    /**
     * Holds at most 30 idle views; release reports false once it is full.
     */
    public final Pools.SimplePool<SoftKeyView> viewCache = new Pools.SimplePool<>(30);
    /**
     * -2 and -1 are the WRAP_CONTENT and MATCH_PARENT layout sizes applied by applyLayoutParams.
     */
    public int viewWidth = -2;
    public int viewHeight = -1;
    /**
     * The text size ratio given to each view is the product of these two values.
     */
    public float textSizeScale = 1.0f;
    public float textSizeRatio = 1.0f;

    public CandidateKeyFactory(Context context, CandidateStyle.Attributes style, String deleteLabel) {
        this.context = context;
        this.style = style;
        this.deleteLabel = deleteLabel;
        // The first populator pass runs here synchronously, and the later ones are posted to this
        // thread's looper.
        new ViewPopulator(this).run();
        // Resolves the trash icon from the theme attribute, with 0 when the theme lacks it.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.IconTrashCan});
        this.trashIconRes = a.getResourceId(0, 0);
        a.recycle();
        this.removeSuggestionLabel = context.getString(R.string.label_remove_suggestion);
    }

    /**
     * A press sends key data CANDIDATE_SELECT with the candidate. A bubble popup is added only for
     * non-empty popupText.
     */
    public final SoftKeyDef buildKeyDef(int columnIndex, Candidate candidate) {
        String ordinal;
        // Resetting clears whatever the previous candidate left in the shared builder.
        this.keyDefBuilder.reset();
        SoftKeyDef.SoftKeyDefBuilder builder = this.keyDefBuilder;
        ActionDefBuilder action = this.popupBuilder;
        builder.contentDescription = candidate.contentDescription;
        builder.multiTouch = false;
        builder.layoutId = this.style.candidateLayout;
        builder.popupTiming = SoftKeyDef.PopupTiming.ON_TOUCH;
        builder.icons = StateAttrs.EMPTY_ICONS;
        builder.iconLocations = StateAttrs.EMPTY_INTS;
        ActionDefBuilder pressAction = action.reset();
        pressAction.action = GestureType.PRESS;
        pressAction.setSingleKeyData(ActionCodes.CANDIDATE_SELECT, candidate);
        boolean popupTextEmpty = TextUtils.isEmpty(candidate.popupText);
        // The bubble popup is always shown on touch when present.
        if (!popupTextEmpty) {
            action.popupLabels = new String[]{candidate.popupText.toString()};
            action.popupLayout = R.layout.popup_candidate_bubble;
            action.alwaysShowPopup = true;
        }
        builder.setAction(action.build());

        // Four label slots in a fixed order: candidate text, ordinal, annotation and deletion
        // marker.
        CharSequence[] labels = new CharSequence[4];
        int[] locations = new int[4];
        locations[0] = R.id.label;
        labels[0] = candidate.text;
        locations[1] = R.id.label_candidate_ordinal;
        // Null displayLabels gives a null ordinal, and a column outside the array gives an empty
        // one. Otherwise the ordinal is the character the virtual keyboard's key map shows for
        // that column's key code.
        if (this.displayLabels == null) {
            ordinal = null;
        } else {
            if (this.displayLabels == null || columnIndex >= this.displayLabels.length || columnIndex < 0) {
                ordinal = "";
            } else {
                int keyCode = this.displayLabels[columnIndex];
                ordinal = String.valueOf(KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getDisplayLabel(keyCode));
            }
        }
        labels[1] = ordinal;
        locations[2] = R.id.label_candidate_annotation;
        labels[2] = candidate.annotation;
        // The long-press DELETE_CANDIDATE action is added only for deletable candidates without
        // popup text. An empty deleteLabel leaves the marker label null.
        if (candidate.deletable && popupTextEmpty) {
            ActionDefBuilder deleteAction = this.popupBuilder.reset();
            deleteAction.action = GestureType.LONG_PRESS;
            deleteAction.popupLayout = R.layout.popup_drag_confirmation;
            deleteAction = deleteAction.setSingleKeyData(ActionCodes.DELETE_CANDIDATE, candidate);
            deleteAction.popupLabels = new String[]{this.removeSuggestionLabel};
            deleteAction.popupIcons = new int[]{this.trashIconRes};
            builder.setAction(this.popupBuilder.build());
            if (TextUtils.isEmpty(this.deleteLabel)) {
                locations[3] = R.id.label_candidate_deletable;
                labels[3] = null;
            } else {
                locations[3] = R.id.label_candidate_deletable;
                labels[3] = this.deleteLabel;
            }
        } else {
            locations[3] = R.id.label_candidate_deletable;
            labels[3] = null;
        }
        // Desk mode adds a focus action, HIGHLIGHT_CANDIDATE.
        if (Environment.isDeskMode(this.context)) {
            ActionDefBuilder focusAction = action.reset();
            focusAction.action = GestureType.ON_FOCUS;
            focusAction.setSingleKeyData(ActionCodes.HIGHLIGHT_CANDIDATE, candidate);
            builder.setAction(action.build());
        }
        // Labels are set last, after all actions are attached.
        builder.setLabels(locations, labels);
        return this.keyDefBuilder.build();
    }

    public final void recycleView(SoftKeyView view) {
        // When the pool already holds 30 views, the released view is not kept.
        this.viewCache.release(view);
    }

    public final SoftKeyView createCandidateView() {
        // Always builds a new view; the view is neither taken from nor put into the pool here.
        SoftKeyView view = new SoftKeyView(this.context);
        applyLayoutParams(view);
        view.setFocusableInTouchMode(true);
        view.setSelected(false);
        view.setPressed(false);
        view.setBackgroundResource(resolveBackground(this.style.candidateBackground));
        view.setPadding(0, 0, 0, 0);
        view.setSoftKeyViewListener(this.listener);
        applyTextSize(view);
        return view;
    }

    final void applyLayoutParams(View view) {
        // Existing params are resized in place and followed by a layout request; otherwise new
        // LinearLayout params are attached.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new LinearLayout.LayoutParams(this.viewWidth, this.viewHeight));
        } else {
            params.width = this.viewWidth;
            params.height = this.viewHeight;
            view.requestLayout();
        }
    }

    public final void applyTextSize(SoftKeyView view) {
        // The effective ratio is textSizeRatio × textSizeScale, for example 0.9 × 1.2 = 1.08.
        view.setTextSizeRatio(this.textSizeRatio * this.textSizeScale);
    }

    public final void updateCandidateState(SoftKeyView view, boolean showOrdinal, boolean lastColumn) {
        // 8 is GONE and 0 is VISIBLE: only non-last columns show the separator, and the last
        // column takes lastColumnBackground.
        int visibility = 8;
        if (this.displayLabels != null) {
            TextView ordinalLabel = (TextView) view.findViewById(R.id.label_candidate_ordinal);
            if (ordinalLabel != null) {
                ordinalLabel.setVisibility(showOrdinal ? View.VISIBLE : View.GONE);
            }
        }
        view.setBackgroundResource(resolveBackground(lastColumn ? this.style.lastColumnBackground : this.style.candidateBackground));
        View separator = view.findViewById(R.id.candidate_separator);
        if (separator != null) {
            if (!lastColumn) {
                visibility = 0;
            }
            separator.setVisibility(visibility);
        }
    }

    final int resolveBackground(int resId) {
        return ComponentSettings.resolveDrawable(this.context, resId);
    }
}
