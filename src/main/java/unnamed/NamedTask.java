package unnamed;

/**
 * A {@link Runnable} that carries the name it is logged and scheduled under.
 */
public abstract class NamedTask implements Runnable {

  public final String name;

  public NamedTask(String name) {
    this.name = name;
  }
}
