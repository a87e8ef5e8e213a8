/*
 * Adds prediction candidates to handwriting results and consumes decode events. When the top
 * candidate is an ordinary result, requestCandidates appends one recommendation per suggestion
 * from buildRecommendations, each joining the top text with the suggestion and coloring the top
 * text's part, then defers to the superclass.
 */
package com.google.android.apps.inputmethod.libs.chinese.ime.handwriting;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateType;
import unnamed.EventType;
import unnamed.ImeEvent;

public abstract class AbstractChineseHandwritingImeWithPredictions extends
    AbstractChineseHandwritingIme {

  @Override
  public synchronized void requestCandidates(int delayMs) {
    List<Candidate> candidates = getCandidates();
    if (candidates != null && candidates.size() > 0) {
      // A list headed by a recommendation gets no further suggestions.
      if (candidates.get(0).type != CandidateType.RECOMMENDATION) {
        CharSequence candidate = candidates.get(0).text;
        if (!TextUtils.isEmpty(candidate)) {
          List<Candidate> recommendations = buildRecommendations(candidate);
          for (int i = 0; i < recommendations.size(); i++) {
            Candidate recommendation = recommendations.get(i);
            // For a top candidate "中" and suggestion "国", the text is "中国" and the span covers
            // index 0 to 1.
            CharSequence text = candidate.toString() + recommendation.text;
            SpannableStringBuilder spanned = new SpannableStringBuilder(text);
            // Highlight the already committed prefix of the recommendation.
            spanned.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                    2131099656)), 0, candidate.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The new candidate keeps the suggestion's data and passes null as its second
            // argument.
            candidates.add(new Candidate(spanned, null, CandidateType.RECOMMENDATION,
                                         recommendation.data));
          }
        }
      }
    }
    // Runs on every call, including when the list is null, empty, or left unchanged.
    super.requestCandidates(delayMs);
  }

  @Override
  public final boolean handle(ImeEvent event, int processId) {
    // DECODE events stop here and report handled; null and every other type go to the superclass.
    if (event == null || event.type != EventType.DECODE) {
      return super.handle(event, processId);
    }
    return true;
  }
}
