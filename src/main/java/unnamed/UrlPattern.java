/*
 * Abstract value holding a URL, scheme, code range, flags, string values and extras, and rendering
 * them as one labelled summary in toString.
 */
package unnamed;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

public abstract class UrlPattern {
  public abstract String getUrl();
  public abstract String getScheme();
  public abstract int getStartCode();
  public abstract int getEndCode();
  public abstract int getFlags();
  public abstract ImmutableList<String> getValues();
  public abstract BatchOptions getExtras();

  @Override
  public String toString() {
    // Null fields are left out, the range and flags go through Guards formatting, and extras
    // appear only as their key count.
    MoreObjects.ToStringHelper helper = MoreObjects.toStringHelper("").omitNullValues();
    return helper
      .add("url", getUrl())
      .add("const", Guards.formatRange(getStartCode(), getEndCode()))
      .add("flags", Guards.formatFlags(getFlags()))
      .add("scheme", getScheme())
      .add("val", getValues())
      .add("extras", getExtras().getMap().keySet().size())
      .toString();
  }
}
