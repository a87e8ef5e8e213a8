package com.google.android.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImeService;
import unnamed.StartCommand;

/**
 * Texts copied while the keyboard is up are offered on the quick bar the next time it shows, and a
 * picked one is committed; a phrase handed to word segmentation becomes chips to pick from.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePinyinClipboardHelperTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void forgetEarlierRuns() {
    // The helper keeps its history for the life of the process; each test is a fresh one.
    GooglePinyinClipboardHelper.sHistory.clear();
    GooglePinyinClipboardHelper.sOfferedText = null;
    GooglePinyinClipboardHelper.sClipListener = null;
  }

  @Test
  public void copiedTextsAreOfferedAndAPickedOneIsCommitted() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
    clipboard.setPrimaryClip(ClipData.newPlainText(null, "早上好"));
    clipboard.setPrimaryClip(ClipData.newPlainText(null, "晚安"));
    session.service.onWindowHidden();
    session.service.onWindowShown();
    StartCommand.idle();

    View bar = session.inputView.findViewWithTag("codex_quickbar");
    assertNotNull(bar);
    assertNotNull(bar.findViewWithTag("晚安"));
    bar.findViewWithTag("早上好").performClick();
    assertEquals("早上好", StartCommand.committedText(session.field.getText()));
    assertNull(session.inputView.findViewWithTag("codex_quickbar"));
  }

  @Test
  public void segmentedPhraseOffersChipsAndAPickedOneIsCommitted() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    GooglePinyinWordSegmentationHelper.showSegmentationPanel(
        session.service, session.inputView, "see you 明天");
    View panel = session.inputView.findViewWithTag("codex_segmentation_panel");
    assertNotNull(panel);
    assertNotNull(findChip(panel, "明"));
    findChip(panel, "you").performClick();
    StartCommand.idle();
    assertEquals("you", StartCommand.committedText(session.field.getText()));
  }

  private static TextView findChip(View view, String text) {
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        TextView found = findChip(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
