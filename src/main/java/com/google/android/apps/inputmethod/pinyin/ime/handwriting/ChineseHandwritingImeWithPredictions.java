/*
 * Before the parent requests candidates, appends predictions for the current top candidate to the
 * candidate list as recommendation entries, each showing that candidate followed by the predicted
 * text with the candidate's part colored.
 */
package com.google.android.apps.inputmethod.pinyin.ime.handwriting;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateType;

public class ChineseHandwritingImeWithPredictions extends ChineseHandwritingIme {
  @Override
  public synchronized void requestCandidates(int appendCount) {
    // Append recommendations if necessary.
    List<Candidate> candidates = getCandidates();

    // Skipped when the list is missing, empty or already begins with a recommendation, so
    // predictions are built only from a real first candidate.
    if ((candidates != null) && (candidates.size() > 0)
        && (candidates.get(0).type != CandidateType.RECOMMENDATION)) {
      CharSequence candidate = candidates.get(0).text;

      if (!TextUtils.isEmpty(candidate)) {
        List<Candidate> recommendation = getPredictions(candidate);
        for (int i = 0; i < recommendation.size(); i++) {
          Candidate cand = recommendation.get(i);
          // With a top candidate of length 2 and a prediction of length 3, the result has 5
          // characters and the span colors positions 0 to 2.
          String recommendedStr = candidate.toString() + cand.text;
          SpannableStringBuilder stringBuilder = new SpannableStringBuilder(recommendedStr);
          stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(
              R.color.candidate_highted)), 0, candidate.length(),
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
          candidates.add(new Candidate(stringBuilder, null, CandidateType.RECOMMENDATION, cand.data));
        }
      }
    }

    super.requestCandidates(appendCount);
  }
}
