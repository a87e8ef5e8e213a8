/*
 * Mutable builder for UrlPattern with public fields; the boxed types let unset values stay null.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

/** Builder for {@link UrlPattern}. */
public final class UrlPatternBuilder {
  public String url;

  public String scheme;

  public Integer startCode;

  public Integer endCode;

  public Integer flags;

  public ImmutableList<String> values;

  public BatchOptions extras;

  public UrlPatternBuilder() {}

  public final UrlPatternBuilder setStartCode(int startCode) {
    this.startCode = startCode;
    return this;
  }

  /**
   * The byte argument is ignored, and this just runs the no-argument constructor.
   */
  public UrlPatternBuilder(byte unused) {
    this();
  }
}
