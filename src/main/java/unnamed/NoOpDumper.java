package unnamed;

import java.io.PrintWriter;

final class NoOpDumper implements Reportable {
  /**
   * Private, so INSTANCE is the only instance.
   */
  private NoOpDumper() {
    // use NoOpDumper.INSTANCE instead of constructing with this
  }

  public static final Reportable INSTANCE = new NoOpDumper();

  @Override
  public void dump(PrintWriter writer, boolean verbose) {}
}
