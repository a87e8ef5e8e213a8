package unnamed;

/** The kinds of errors a search can end with. */
public enum SearchErrorType {
  /** The network connection failed to return any results. */
  CONNECTION_FAILURE,

  /** The results returned were empty. */
  NO_RESULTS
}
