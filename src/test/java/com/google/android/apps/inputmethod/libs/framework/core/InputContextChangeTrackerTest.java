package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EditReason;

@RunWith(RobolectricTestRunner.class)
public class InputContextChangeTrackerTest {
  private static final String TEXT = "hello world";

  /** An editor showing TEXT with the cursor at 5 and nothing selected. */
  private static final class Editor implements InputContextChangeTracker.InputContentProvider {
    int reads;

    @Override
    public CharSequence getTextBeforeCursor(int n, int flags) {
      reads++;
      return TEXT.substring(Math.max(0, 5 - n), 5);
    }

    @Override
    public CharSequence getTextAfterCursor(int n, int flags) {
      reads++;
      return TEXT.substring(5, Math.min(TEXT.length(), 5 + n));
    }

    @Override
    public CharSequence getSelectedText(int flags) {
      reads++;
      return "";
    }
  }

  /** The text around the cursor is read once into the cache, and the listener is told of it. */
  @Test
  public void refreshCache_servesTextFromTheCacheAndNotifies() {
    Editor editor = new Editor();
    List<String> notified = new ArrayList<>();
    InputContextChangeTracker tracker = new InputContextChangeTracker(
        (reason, oldSelStart, oldSelEnd, newSelStart, wordChanged, newSelEnd) -> { },
        new InputContextChangeTracker.InputContextChangeCallback() {
          @Override
          public void onInputContextChanged(EditReason reason, CharSequence text, int selStart,
              int selEnd, int composingStart, int composingEnd) {
            notified.add(text + "|" + selStart + "|" + selEnd + "|" + composingStart);
          }

          @Override
          public void onInputContextInvalid() {
          }
        },
        editor);
    tracker.recordEdit(EditReason.OTHER, 5, 0, 0, 0);
    tracker.refreshCache();
    int readsAfterRefresh = editor.reads;

    assertEquals("llo", tracker.getCachedTextBeforeCursor(3, 0).toString());
    assertEquals(" wo", tracker.getCachedTextAfterCursor(3, 0).toString());
    assertEquals(readsAfterRefresh, editor.reads);

    tracker.notifyInputContextChanged(EditReason.OTHER);
    assertEquals(1, notified.size());
    assertEquals("hello world|5|5|-1", notified.get(0));
  }
}
