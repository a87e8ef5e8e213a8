package unnamed;

import java.io.PrintWriter;

public interface Reportable extends Dumper {

  /** Writes a dump of this object to the given writer. */
  void dump(PrintWriter writer, boolean verbose);

  /**
   * Shared dumper that writes nothing.
   */
  public static final Reportable NO_OP = NoOpDumper.INSTANCE;
}
