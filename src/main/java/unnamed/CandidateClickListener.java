/*
 * Click listener shared by candidate labels and auto-fill icons: after the base press effect, it
 * finds the clicked view's index in the holder's icon list or label list and reports that index to
 * the holder's listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.apps.inputmethod.libs.search.widget.SearchCandidateListHolderView;

/**
 * OnClickListener for the candidate view cell labels and icons.
 */
public final class CandidateClickListener extends PressEffectClickListener {

    public CandidateClickListener(SearchCandidateListHolderView searchCandidateListHolderView, Context context) {
        super(context);
        this.candidateListView = searchCandidateListHolderView;
    }

    @Override
    public final void onClick(View v) {
        super.onClick(v);
        if (candidateListView.listener != null) {
            // Auto-fill icons are checked first; a view in neither list, or a null listener, gets
            // no callback beyond the press effect.
            int indexOf = candidateListView.autoFillIconViews.indexOf(v);
            if (indexOf >= 0) {
                candidateListView.listener.onAutoFillText(indexOf);
            } else {
                int indexOf2 = candidateListView.labelViews.indexOf(v);
                if (indexOf2 >= 0) {
                    candidateListView.listener.onSelectCandidate(indexOf2);
                }
            }
        }
    }

    public final SearchCandidateListHolderView candidateListView;
}
