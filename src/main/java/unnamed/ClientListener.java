package unnamed;

/** What a clearcut logger tells of its client's state; the logger calls nothing on it here. */
public interface ClientListener {
}
