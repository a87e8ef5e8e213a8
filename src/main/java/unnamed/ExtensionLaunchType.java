package unnamed;

/** Ways an extension can be launched. */
public enum ExtensionLaunchType {
  /**
   * Passed to activation and keyboard opening to tell launch paths apart.
   */
  EXTERNAL,
  INTERNAL,
  ON_START,
  ACCESS_POINT,
  CONV2QUERY,
  SUGGESTION,
  CONV2MAKEAGIF,
  FEATURE_CARD;
}
