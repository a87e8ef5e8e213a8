package com.google.android.inputmethod.pinyin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ImeService;
import unnamed.StartCommand;

/**
 * Texts copied while the keyboard is up are offered on the quick bar the next time it shows, and a
 * picked one is committed; a long-pressed one is split into word chips to pick from. Once the
 * bar is closed the header's clipboard key opens the panel of copied texts, which pastes the clip.
 */
@RunWith(RobolectricTestRunner.class)
public class GooglePinyinClipboardHelperTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  @After
  public void forgetEarlierRuns() {
    // The helper keeps its history for the life of the process; each test is a fresh one, and
    // leaves no copied texts (nor the header's clipboard key) to other tests.
    GooglePinyinClipboardHelper.sHistory.clear();
    GooglePinyinClipboardHelper.sOfferedText = null;
    GooglePinyinClipboardHelper.sClipListener = null;
  }

  @Test
  public void copiedTextsAreOfferedAndAPickedOneIsCommitted() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    assertEquals("晚安 | 早上好", StartCommand.copy(session, new String[] {"早上好", "晚安"}, "早上好"));
    assertEquals("早上好", StartCommand.committedText(session.field.getText()));
    assertNull(session.inputView.findViewWithTag("codex_quickbar"));
  }

  @Test
  public void theClipboardKeyOpensThePanelWhosePasteCommitsTheClip() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    StartCommand.copy(session, new String[] {"早上好", "晚安"}, "");
    View key = session.inputView.findViewById(R.id.key_pos_header_clipboard);
    // The bar covers the header's keys (its window is added once the system gives the token).
    assertEquals(View.INVISIBLE, key.getVisibility());
    ViewGroup bar = session.inputView.findViewWithTag("codex_quickbar");
    bar.getChildAt(bar.getChildCount() - 1).performClick(); // the bar's close key
    assertEquals(View.VISIBLE, key.getVisibility());

    key.performClick();
    StartCommand.idle();
    View panel = session.inputView.findViewWithTag("codex_clipboard_panel");
    assertNotNull(panel.findViewWithTag("早上好"));
    findChip(panel, "粘贴").performClick();
    assertEquals("晚安", StartCommand.committedText(session.field.getText()));
    assertNull(session.inputView.findViewWithTag("codex_clipboard_panel"));
  }

  @Test
  public void longPressedOfferIsSplitIntoChipsAndAPickedOneIsCommitted() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    StartCommand.copy(session, new String[] {"see you 明天"}, "");
    session.inputView.findViewWithTag("codex_quickbar").findViewWithTag("see you 明天")
        .performLongClick();
    assertNull(session.inputView.findViewWithTag("codex_quickbar"));
    View panel = session.inputView.findViewWithTag("codex_segmentation_panel");
    assertNotNull(panel);
    assertNotNull(findChip(panel, "明"));
    findChip(panel, "you").performClick();
    StartCommand.idle();
    assertEquals("you", StartCommand.committedText(session.field.getText()));
  }

  @Test
  public void anEmojiInALongPressedOfferIsOneChipAndCommittedWhole() throws Exception {
    StartCommand.Session session = StartCommand.open(context, ImeService.class);
    StartCommand.copy(session, new String[] {"晚安\uD83D\uDE00"}, "");
    session.inputView.findViewWithTag("codex_quickbar").findViewWithTag("晚安\uD83D\uDE00")
        .performLongClick();
    View panel = session.inputView.findViewWithTag("codex_segmentation_panel");
    findChip(panel, "\uD83D\uDE00").performClick();
    StartCommand.idle();
    assertEquals("\uD83D\uDE00", StartCommand.committedText(session.field.getText()));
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
