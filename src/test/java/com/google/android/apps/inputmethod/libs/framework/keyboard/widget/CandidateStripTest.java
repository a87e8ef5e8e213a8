package com.google.android.apps.inputmethod.libs.framework.keyboard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.inputmethod.pinyin.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Candidate;
import unnamed.CandidateBuilder;
import unnamed.GestureType;

/** The keyboard header's candidate strip, as its layout builds it. */
@RunWith(RobolectricTestRunner.class)
public class CandidateStripTest {
  private final Context context = RuntimeEnvironment.getApplication();

  private static List<Candidate> candidates(String... texts) {
    List<Candidate> list = new ArrayList<>();
    for (String text : texts) {
      CandidateBuilder builder = new CandidateBuilder();
      builder.text = text;
      list.add(builder.build());
    }
    return list;
  }

  @Test
  public void stripShowsWhatFitsAndEachKeyPicksItsCandidate() {
    View header = LayoutInflater.from(context).inflate(R.layout.keyboard_header, null);
    FixedSizeCandidatesHolderView strip =
        (FixedSizeCandidatesHolderView) header.findViewById(R.id.softkey_holder_fixed_candidates);
    List<Candidate> list = candidates("你好", "你", "妮", "泥", "拟", "尼", "逆");
    assertEquals(5, strip.appendCandidates(list));
    assertTrue(strip.isFull());
    SoftKeyView second = (SoftKeyView) strip.getChildAt(1);
    assertEquals("你", ((TextView) second.findViewById(R.id.label)).getText().toString());
    KeyData pick = second.getSoftKeyDef().getAction(GestureType.PRESS).keyDatas[0];
    assertEquals(-10002, pick.keyCode);
    assertSame(list.get(1), pick.data);

    strip.setCandidateSelectionKeys(new int[] {8, 9, 10});
    assertSame(list.get(2), strip.selectCandidateByKey(new KeyData(10, null, null)));
    strip.clearCandidates();
    assertEquals(0, strip.getChildCount());
  }

  @Test
  public void morePagesAskForMoreCandidates() {
    View body = LayoutInflater.from(context).inflate(R.layout.keyboard_qwerty, null);
    PageableCandidatesHolderView more =
        (PageableCandidatesHolderView) body.findViewById(R.id.softkey_holder_more_candidates);
    final int[] requested = {0};
    more.setDelegate(new PageableCandidatesHolder.Delegate() {
      @Override
      public void requestMoreCandidates(int count) {
        requested[0] += count;
      }

      @Override
      public void onCurrentPageChanged(Pageable pageable, int page) {
      }
    });
    String[] texts = new String[20];
    for (int i = 0; i < texts.length; i++) {
      texts[i] = "c" + i;
    }
    more.appendCandidates(candidates(texts));
    assertTrue(more.isFirstPage());
    assertTrue(more.pageDown());
    assertTrue(more.isLastPage());
    // The second page holds 4 of 16: the holder asks for the 12 it lacks.
    assertEquals(12, requested[0]);
    assertTrue(more.pageUp());
  }
}
