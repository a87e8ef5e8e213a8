package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.apps.common.proguard.UsedByReflection;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.search.ISuggestionsListener;
import com.google.android.apps.inputmethod.libs.search.ISuggestionsManager;
import com.google.android.apps.inputmethod.libs.search.SearchSuggestionsManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.Candidate;
import unnamed.CandidateType;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.SoftKeyProperties;

/**
 * The search box of the search extensions: as its text changes it asks for the query's
 * completions, which its candidate list shows (picking one searches it).
 */
@UsedByReflection
public class ArtSearchKeyboard extends SearchKeyboard implements ISuggestionsListener {
  public ISuggestionsManager suggestionsManager;

  @Override
  public void initialize(Context context, IKeyboardDelegate keyboardDelegate,
      KeyboardOptions options, SoftKeyProperties softKeyProperties, Keyboard2 keyboardType) {
    super.initialize(context, keyboardDelegate, options, softKeyProperties, keyboardType);
    suggestionsManager = new SearchSuggestionsManager(context, this);
  }

  @Override
  public void onKeyboardViewCreated(SoftKeyboardView softKeyboardView, Layout2 keyboardViewInfo) {
    super.onKeyboardViewCreated(softKeyboardView, keyboardViewInfo);
    if (keyboardViewInfo.type == Layout2.SectionType.HEADER && editText != null) {
      editText.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
          if (text.length() == 0) {
            suggestionsManager.cancel();
            appendTextCandidates(Collections.emptyList(), null, false);
          } else {
            suggestionsManager.getSuggestionsAsync(text.toString());
          }
        }
      });
    }
  }

  @Override
  public String getText() {
    return editText == null ? "" : editText.getText().toString();
  }

  @Override
  public void onResult(List<String> suggestions) {
    List<Candidate> candidates = new ArrayList<>();
    for (String suggestion : suggestions) {
      candidates.add(new Candidate(suggestion, null, CandidateType.SEARCHABLE_TEXT, null));
    }
    appendTextCandidates(candidates, null, false);
  }

  @Override
  public void onError(ISuggestionsManager.ErrorType errorType) {
    appendTextCandidates(Collections.emptyList(), null, false);
  }
}
