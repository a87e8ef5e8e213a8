/*
 * Fills a fixed set of suggestion slots in a SearchCandidateListHolderView from a list of
 * candidates, and passes the holder's per-slot events back out as candidates. appendTextCandidates
 * copies the list and colors the part of each candidate text that matches the query from the
 * EditTextProvider. It also picks an icon theme attribute and a description string from each
 * candidate's type, then writes all of these into the slots. The holder calls back by slot index,
 * and the controller looks that index up in its copy before passing the candidate to
 * candidateEventListener. initialize must run before appendTextCandidates to create the highlight
 * span, and onKeyboardViewCreated must supply the holder view; the other lifecycle hooks do
 * nothing.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.ICandidatesViewController;
import com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView;
import com.google.android.apps.inputmethod.wear.pinyin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.BitmapDecoder;
import unnamed.Candidate;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

public final class SearchCandidateListController
        implements ICandidatesViewController, SearchCandidateListHolderView.CandidateHolderListener
{

    /**
     * Supplies the current query, whose lowercased text is matched against the start of each
     * candidate.
     */
    public final EditTextProvider editTextProvider;
    /**
     * Null until onKeyboardViewCreated finds it; appendTextCandidates writes into it without a
     * null check, and each later onKeyboardViewCreated replaces it.
     */
    public SearchCandidateListHolderView candidateHolderView;
    /**
     * Created in initialize and shared by every highlighted candidate text.
     */
    public ForegroundColorSpan highlightSpan;
    /**
     * Receiver of slot events; while it is null, onShowCandidate, onSelectCandidate and
     * onAutoFillText drop the event.
     */
    public CandidateEventListener candidateEventListener;
    /**
     * Copy made by the last appendTextCandidates, indexed the same way as the holder's slots; it
     * starts empty, so slot callbacks before the first append are ignored.
     */
    public List<Candidate> candidates;

    public SearchCandidateListController(EditTextProvider edittextprovider)
    {
        candidates = Collections.emptyList();
        editTextProvider = edittextprovider;
    }

    @Override
    public final void setDelegate(Delegate delegate)
    {
    }

    @Override
    public final void onKeyboardViewCreated(View view, Layout2 keyboardviewinfo)
    {
        // Only the view is used, so a null layout is accepted; this replaces any earlier holder.
        candidateHolderView = (SearchCandidateListHolderView)view.findViewById(R.id.search_candidate_list_holder);
    }

    @Override
    public final void initialize(Context context, KeyboardOptions keyboardoptions, SoftKeyProperties softkeyproperties)
    {
        // Resolves the highlight color once; every later append reuses this span.
        highlightSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.search_keyboard_highlighted_text));
    }

    @Override
    public final void onKeyboardViewDiscarded(Layout2 keyboardviewinfo)
    {
    }

    @Override
    public final void onActivate()
    {
    }

    @Override
    public final void onDeactivate()
    {
    }

    @Override
    public final void textCandidatesUpdated(boolean flag)
    {
    }

    @Override
    public final void onKeyboardStateChanged(long newStates, long updated)
    {
    }

    @Override
    public final boolean consumeEvent(PooledKeyEvent pooledkeyevent)
    {
        // No key event is handled here, so none is reported as consumed.
        return false;
    }

    @Override
    public final boolean shouldShowKeyboardView(Layout2.SectionType sectiontype)
    {
        // Every section type is shown.
        return true;
    }

    @Override
    public final void appendTextCandidates(List<Candidate> list, Candidate candidate, boolean flag)
    {
        List<Candidate> candidateList;
        ArrayList<Spannable> texts;
        ArrayList<Integer> iconAttrs;
        ArrayList<Integer> contentDescriptions;
        String query;
        Iterator<Candidate> iterator;
        // A null list is treated as empty, which leaves every slot cleared.
        if(list == null)
            candidateList = new ArrayList<Candidate>();
        else
            candidateList = list;
        // Copies the list so that slot callbacks index the candidates shown now, even if the
        // caller later changes its own list.
        candidates = new ArrayList<Candidate>(candidateList);
        // Registers this controller so the holder's onShowCandidate, onSelectCandidate and
        // onAutoFillText calls come back here.
        candidateHolderView.listener = this;
        // Three parallel lists, one entry per candidate, in the same order as candidates.
        texts = new ArrayList<Spannable>();
        iconAttrs = new ArrayList<Integer>();
        contentDescriptions = new ArrayList<Integer>();
        // Lowercasing both the query and each text makes the prefix match ignore case.
        query = editTextProvider.getText().toLowerCase();
        iterator = candidates.iterator();
        Candidate current;
        String s;
        SpannableString spannablestring;
        String lowerCaseText;
        int iconAttr;
        int descriptionId;
        do
        {
            if(!iterator.hasNext())
                break;
            current = iterator.next();
            // A candidate without text gets an empty label.
            if(current.text == null)
                s = "";
            else
                s = current.text.toString();
            spannablestring = new SpannableString(s);
            lowerCaseText = s.toLowerCase();
            // Only a prefix match is colored, and only for the query's length. For example, query
            // "wea" and text "Weather" match once lowercased, so characters 0 to 3, "Wea", take
            // the highlight color, while the text "Sunny weather" gets no span.
            if(lowerCaseText.startsWith(query))
                spannablestring.setSpan(highlightSpan, 0, query.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            texts.add(spannablestring);
            // The icon depends on the index that BitmapDecoder.getTypeIndex gives for the type; an
            // index without a case, or a null type, falls back to the default icon.
            if(current.type != null)
                switch(BitmapDecoder.getTypeIndex(current.type))
                {
                case 0: // '\0'
                    Object formatArgs[] = new Object[1];
                    formatArgs[0] = current;
                    iconAttr = R.attr.DefaultQueryIcon;
                    break;

                case 1: // '\001'
                    iconAttr = R.attr.AutocompleteQueryIcon;
                    break;

                case 3: // '\003'
                    iconAttr = R.attr.RecentQueryIcon;
                    break;

                case 5: // '\005'
                    iconAttr = R.attr.RecentC2QCandidateIcon;
                    break;

                default:
                    iconAttr = R.attr.DefaultQueryIcon;
                    break;
                }
            else
                iconAttr = R.attr.DefaultQueryIcon;
            iconAttrs.add(Integer.valueOf(iconAttr));
            // The description uses the same index with its own mapping, so an index with no case
            // here gets the default description even when it has its own icon above.
            if(current.type != null)
                switch(BitmapDecoder.getTypeIndex(current.type))
                {
                case 0: // '\0'
                case 2: // '\002'
                default:
                    descriptionId = R.string.default_query_content_desc;
                    break;

                case 1: // '\001'
                    descriptionId = R.string.autocomplete_query_content_desc;
                    break;

                case 3: // '\003'
                    descriptionId = R.string.recent_query_content_desc;
                    break;
                }
            else
                descriptionId = R.string.default_query_content_desc;
            contentDescriptions.add(Integer.valueOf(descriptionId));
        } while(true);
        SearchCandidateListHolderView holderView = candidateHolderView;
        TypedValue typedValue = new TypedValue();
        int i;
        // Only the first candidateCount are shown, but later ones stay in candidates. Slots map to
        // children in reverse order. For example, with candidateCount 3, slot 0 is child 2 and slot
        // 2 is child 0.
        for(i = 0; i < texts.size() && i < holderView.candidateCount; i++)
        {
            holderView.labelViews.get(i).setText(texts.get(i));
            // The label's spoken description formats suggested_query_content_desc with the type
            // description and the candidate text.
            holderView.labelViews.get(i).setContentDescription(holderView.getContext().getString(R.string.suggested_query_content_desc, holderView.getContext().getString(contentDescriptions.get(i).intValue()), texts.get(i)));
            // The icon is a theme attribute, so it is resolved against the holder's theme to a
            // drawable resource id.
            holderView.getContext().getTheme().resolveAttribute(iconAttrs.get(i), typedValue, true);
            holderView.sourceIconViews.get(i).setImageResource(typedValue.resourceId);
            holderView.sourceIconViews.get(i).setContentDescription(holderView.getContext().getResources().getString(contentDescriptions.get(i).intValue()));
            holderView.getChildAt(holderView.candidateCount - 1 - i).setVisibility(View.VISIBLE);
            // Each filled slot reports itself through the listener; with this controller
            // registered, that forwards the shown candidate to candidateEventListener.
            if(holderView.listener != null)
                holderView.listener.onShowCandidate(i);
        }
        // Clear the remaining slots.
        for(; i < holderView.candidateCount; i++)
        {
            // Clearing text and icon keeps entries from a longer earlier list from showing.
            holderView.labelViews.get(i).setText("");
            holderView.sourceIconViews.get(i).setImageResource(0);
            // Empty slots are also set VISIBLE (0), not GONE, so all candidateCount children stay
            // shown.
            holderView.getChildAt(holderView.candidateCount - 1 - i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onShowCandidate(int i)
    {
        if(candidateEventListener == null)
        {
            return;
        } else
        {
            // Indexes at or past the end of the copy, such as a slot with no candidate, are
            // ignored.
            if(i < candidates.size())
                candidateEventListener.onShowCandidate(candidates.get(i));
            return;
        }
    }

    @Override
    public final void onSelectCandidate(int i)
    {
        if(candidateEventListener == null)
        {
            return;
        } else
        {
            // The candidate comes from the copy made by the last append, not from any newer list
            // the caller holds.
            if(i < candidates.size())
                candidateEventListener.onSelectCandidate(candidates.get(i));
            return;
        }
    }

    @Override
    public final void onAutoFillText(int i)
    {
        if(candidateEventListener == null)
        {
            return;
        } else
        {
            if(i < candidates.size())
                candidateEventListener.onAutoFillText(candidates.get(i));
            return;
        }
    }

    /**
     * Gives the controller the query text to match; SearchKeyboard implements it.
     */
    public interface EditTextProvider {
        public abstract String getText();
    }

    /**
     * Receives the Candidate behind a slot event, looked up by slot index.
     */
    public interface CandidateEventListener {
        public abstract void onShowCandidate(Candidate candidate);

        public abstract void onSelectCandidate(Candidate candidate);

        public abstract void onAutoFillText(Candidate candidate);
    }
}
