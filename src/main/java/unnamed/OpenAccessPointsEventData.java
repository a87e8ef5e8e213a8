package unnamed;

/** The data logged with the event of opening the access points panel; the event carries no fields. */
public final class OpenAccessPointsEventData {
}
