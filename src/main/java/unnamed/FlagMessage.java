package unnamed;

/**
 * Holds a single boolean as field 1. Since false is the default, it is never written.
 */
public final class FlagMessage extends dpf implements Cloneable {
  public boolean enabled = false;

  public FlagMessage() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  /**
   * There are no array or nested message fields, so nothing is copied beyond what super.b()
   * returns.
   */
  private final FlagMessage copy() {
    try {
      return (FlagMessage) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof FlagMessage)) {
      return false;
    }
    FlagMessage haz = (FlagMessage) thang;
    if (this.enabled != haz.enabled) {
      return false;
    }
    if ((this.unknownFieldData == null) || (this.unknownFieldData.a())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.a());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    result = 31 * result + (this.enabled ? 1231 : 1237);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.a())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void a(dpe dest) throws cbo, dlp.c {
    // Leaving out false still round-trips, because a message without field 1 decodes to false.
    if (this.enabled) {
      dest.a(1, this.enabled);
    }
    super.a(dest);
  }

  protected final int a() {
    int size = super.a();
    if (this.enabled) {
      // This adds dpe.b(1) for the field-1 tag plus one byte for the boolean value.
      size += dpe.b(1) + 1;
    }
    return size;
  }

  public final dpf b() {
    return (FlagMessage) clone();
  }

  public final dpl c() {
    return (FlagMessage) clone();
  }

  public final dpl a(dpd source) {
    while (true) {
      int tag = source.a();
      switch (tag) {
        case 0:
          return this;
        // Tag 8 is (1 << 3) | 0, meaning field 1 as a varint.
        case 8:
          this.enabled = source.b();
          break;
        default:
          if (!super.a(source, tag)) {
            return this;
          }
          break;
      }
    }
  }

  public final Object clone() {
    return copy();
  }
}
