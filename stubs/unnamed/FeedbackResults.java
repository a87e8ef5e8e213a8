// Stand-in for Play services' handling of a feedback submission's result: a refused report is logged.
package unnamed;

public final class FeedbackResults {
  private FeedbackResults() {}

  public static void handle(boolean accepted) {
    if (!accepted) {
      Logger.w("Feedback report was not accepted");
    }
  }
}
