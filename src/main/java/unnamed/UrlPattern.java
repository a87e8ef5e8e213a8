package unnamed;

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
    ToStringHelper helper = MoreObjects.toStringHelper("");
    // Null url, scheme or values are left out of the string instead of printing "null".
    helper.omitNullValues = true;
    return helper
      .add("url", getUrl())
      .add("const", Preconditions.formatRange(getStartCode(), getEndCode()))
      .add("flags", Preconditions.formatFlags(getFlags()))
      .add("scheme", getScheme())
      .add("val", getValues())
      .add("extras", getExtras().getMap().keySet().size())
      .toString();
  }
}
