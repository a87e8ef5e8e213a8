package com.google.android.apps.inputmethod.ime.handwriting;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.format.DateUtils;

import com.google.common.collect.Lists;
import com.google.research.handwriting.base.HandwritingRecognizer;
import com.google.research.handwriting.base.StrokeList;

import java.util.List;

/**
 * Sends handwriting feedback in a background thread and limits how often
 * feedback may be sent.
 */
public class FeedbackHelper {
  // Maximum number of feedbacks allowed to be sent each hour.
  private static final int MAX_FEEDBACK_PER_HOUR = 20;
  // Number of feedbacks held back before the oldest pending one is sent.
  private static final int MAX_SEQUENTIAL_FEEDBACK_COUNT = 3;
  /**
   * Null until the first background send, and null again after close.
   */
  private Handler handler;

  /**
   * Sets the recognizer used for sending feedback.
   */
  public void setRecognizer(HandwritingRecognizer recognizer) {
    this.recognizer = recognizer;
  }

  /**
   * Once closed, the helper must not send again, since the quit thread cannot be started a second
   * time.
   */
  public void close() {
    handler = null;
    feedbackThread.quit();
  }

  public synchronized void clearPendingFeedbacks() {
    pendingFeedbacks.clear();
  }

  /**
   * @param strokes The StrokeList of that label
   * @param label The label that is being sent as feedback
   * @param mode The feedback mode; "deleted" feedback is sent at once.
   */
  public synchronized void sendFeedback(StrokeList strokes, String label, String mode) {
    // The limit is checked before the mode, so deleted feedback counts too. A message over the
    // limit is dropped, not queued.
    if (!withinRateLimit()) return;
    FeedbackMsg msg = new FeedbackMsg(strokes, label, mode);

    if ("deleted".equals(mode)) {
      // No waiting necessary for deleted messages! Send it.
      sendFeedbackInBackground(msg);
    } else {
      // Hold other messages back and send the oldest once too many are pending.
      pendingFeedbacks.add(msg);
      // Example: the fourth pending message sends the first one, leaving 3 pending. Pending
      // messages that are cleared are never sent.
      if (pendingFeedbacks.size() > MAX_SEQUENTIAL_FEEDBACK_COUNT) {
        msg = pendingFeedbacks.remove(0);
        sendFeedbackInBackground(msg);
      }
    }
  }

  private final HandlerThread feedbackThread =
      new HandlerThread("HandwritingFeedback", Process.THREAD_PRIORITY_BACKGROUND);
  HandwritingRecognizer recognizer;

  protected void sendFeedbackInBackground(FeedbackMsg msg) {
    // The thread is started on the first send only.
    if (handler == null) {
      // Start the thread on first use.
      feedbackThread.start();
      handler = new Handler(feedbackThread.getLooper());
    }

    handler.post(new SendFeedbackTask(this, msg));
  }

  private long windowStartTime;
  private int feedbackCount;

  /**
   * Fixed one-hour window. Example: calls 1 to 20 pass and call 21 fails until an hour after the
   * window start. abs also resets the window when the clock moves back an hour or more. The count
   * rises even on refused calls.
   */
  private boolean withinRateLimit() {
    long currentTime = System.currentTimeMillis();
    long timeElapsed = Math.abs(currentTime - windowStartTime);
    // windowStartTime starts at 0, so the first call always opens a new window.
    if (timeElapsed >= DateUtils.HOUR_IN_MILLIS) {
      windowStartTime = currentTime;
      feedbackCount = 0;
    }
    return feedbackCount ++ < MAX_FEEDBACK_PER_HOUR;
  }

  /**
   * A feedback message with its strokes, label and mode.
   */
  public static class FeedbackMsg {
    public StrokeList strokes;
    public String label;
    public String mode;
    public FeedbackMsg(StrokeList strokes, String label, String mode) {
      this.strokes = strokes;
      this.label = label;
      this.mode = mode;
    }
  }
  private List<FeedbackMsg> pendingFeedbacks = Lists.newArrayList();
}
