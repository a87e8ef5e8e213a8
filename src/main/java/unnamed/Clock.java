package unnamed;

/** The time source of a clearcut logger. */
public interface Clock {

    long currentTimeMillis();
}
