/*
 * Shows a list of reading-text candidates as soft keys, one key per candidate, and each key sends
 * a READING_TEXT_SELECT action carrying its candidate when pressed. Keys are rebuilt only while
 * the view is shown. putCandidates and clearCandidates either apply at once or set pendingUpdate,
 * and the attach and visibility callbacks refresh shown and replay any deferred update. Clearing
 * restores the key definitions last passed to setSoftKeyDefs. Keyboard-driven selection is not
 * supported, so those overrides do nothing.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef.SoftKeyDefBuilder;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.Action;
import unnamed.ActionCodes;
import unnamed.ActionDefBuilder;
import unnamed.BaseCandidateView;
import unnamed.Candidate;
import unnamed.GestureType;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;

public class ReadingTextCandidateHolderView extends BaseCandidateView implements
        NonAppendableCandidatesHolder
{
    /**
     * Base key definitions from setSoftKeyDefs, kept so clearCandidates can put them back after
     * candidate keys have replaced them.
     */
    public SoftKeyDef[] softKeyDefs;
    public List<Candidate> candidates;

    /**
     * Mirrors isShown() as of the last attach or visibility change, and is set false on detach so
     * later updates are deferred.
     */
    public boolean shown;
    /**
     * True when candidates changed while hidden; cleared once updateCandidateKeys runs.
     */
    public boolean pendingUpdate;

    /**
     * Both builders are reset and reused for every key rather than allocated per candidate.
     */
    public final SoftKeyDefBuilder defBuilder = SoftKeyDef.newBuilder();
    public final ActionDefBuilder popupKeysBuilder = Action.newBuilder();
    /**
     * Prototype with the candidate key layout and multi-touch off; each candidate key copies it
     * before adding its own label and action.
     */
    public SoftKeyDef templateDef;

    public ReadingTextCandidateHolderView(Context context)
    {
        this(context, null);
    }

    public ReadingTextCandidateHolderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        SoftKeyDefBuilder builder = defBuilder.reset();
        builder.layoutId = R.layout.softkey_reading_text_candidate;
        builder.multiTouch = false;
        templateDef = builder.build();
    }

    @Override
    public void setSoftKeyDefs(SoftKeyDef[] softKeyDefs)
    {
        this.softKeyDefs = softKeyDefs;
        super.setSoftKeyDefs(softKeyDefs);
    }

    @Override
    public void clearCandidates()
    {
        candidates = null;
        if (shown)
        {
            super.setSoftKeyDefs(softKeyDefs);
        }
        else
        {
            pendingUpdate = true;
        }
    }

    @Override
    public int putCandidates(List<Candidate> candidateList)
    {
        candidates = candidateList;
        if (shown)
        {
            updateCandidateKeys();
        }
        else
        {
            pendingUpdate = true;
        }
        // Returns the number of candidates stored, even when their keys are still deferred; a null
        // list counts as zero.
        return candidates == null ? 0 : candidates.size();
    }

    private final void updateCandidateKeys()
    {
        // A null or empty list goes to clearCandidates, which restores the base keys because this
        // method runs only while shown.
        if (candidates != null && candidates.size() > 0)
        {
            // One key per candidate in list order; for three candidates defs has length 3 and i
            // runs 0, 1, 2.
            SoftKeyDef[] defs = new SoftKeyDef[candidates.size()];
            int i = 0;
            for (Candidate candidate : candidates)
            {
                // Updates key definition.
                ActionDefBuilder actionBuilder = popupKeysBuilder.reset();
                actionBuilder.action = GestureType.PRESS;
                actionBuilder.setSingleKeyData(ActionCodes.READING_TEXT_SELECT, candidate);
                SoftKeyDefBuilder builder = defBuilder.reset()
                        .copyFrom(templateDef)
                        .addLabel(0, candidate.text.toString())
                        .addAction(popupKeysBuilder.build(), false);
                builder.contentDescription = candidate.contentDescription;
                defs[i++] = builder.build();
            }
            // Goes straight to the base class, so softKeyDefs still holds the base keys for a
            // later clear.
            super.setSoftKeyDefs(defs);
        }
        else
        {
            clearCandidates();
        }
        // Cleared on both paths, so the next visibility change does not rebuild again.
        pendingUpdate = false;
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Refreshes shown and applies any update deferred while detached.
        updateVisibility();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        shown = false;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility)
    {
        super.onVisibilityChanged(changedView, visibility);
        updateVisibility();
    }

    /**
     * Re-reads isShown() and, once the view is visible, rebuilds the keys if an update was
     * deferred while it was hidden.
     */
    private final void updateVisibility()
    {
        shown = isShown();
        if (shown && pendingUpdate)
        {
            updateCandidateKeys();
        }
    }

    /**
     * Selection by key, by candidate, or by first or last visible item, and selection keys, are
     * not supported here: these overrides return null or false or do nothing.
     */
    @Override
    public Candidate selectCandidateByKey(KeyData keyData)
    {
        return null;
    }

    @Override
    public void setCandidateTextSizeRatio(float candidateTextSizeRatio)
    {
    }

    @Override
    public boolean selectCandidate(Candidate c)
    {
        return false;
    }

    @Override
    public Candidate selectFirstVisibleCandidate()
    {
        return null;
    }

    @Override
    public Candidate selectLastVisibleCandidate()
    {
        return null;
    }

    @Override
    public void setCandidateSelectionKeys(int[] selectKeys)
    {
    }

    @Override
    public void enableCandidateSelectionKeys(boolean enabled)
    {
    }
}
