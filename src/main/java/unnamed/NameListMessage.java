package unnamed;

/**
 * Holds a repeated string field 1. names gets its starting value from the field initializer, not
 * from a clear() method.
 */
public final class NameListMessage extends dpf implements Cloneable {
  public String[] names = dpn.c;

  /**
   * Only base-class state is reset here. names keeps its initializer value.
   */
  public NameListMessage() {
    this.unknownFieldData = null;
    this.cachedSize = -1;
  }

  private final NameListMessage copy() {
    NameListMessage result;
    try {
      result = (NameListMessage) super.b();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
    // An empty array stays shared. Cloning the array is enough because Strings are immutable.
    if ((this.names != null) && (this.names.length > 0)) {
      result.names = this.names.clone();
    }
    return result;
  }

  public final boolean equals(Object thang) {
    if (thang == this) {
      return true;
    }
    if (!(thang instanceof NameListMessage)) {
      return false;
    }
    NameListMessage haz = (NameListMessage) thang;
    if (!dpj.a(this.names, haz.names)) {
      return false;
    }
    // Null and empty unknown-field data are equal, which is consistent with hashCode adding 0.
    if ((this.unknownFieldData == null) || (this.unknownFieldData.a())) {
      return (haz.unknownFieldData == null) || (haz.unknownFieldData.a());
    }
    return this.unknownFieldData.equals(haz.unknownFieldData);
  }

  public final int hashCode() {
    int result = 17;
    result = 31 * result + getClass().getName().hashCode();
    result = 31 * result + dpj.a(this.names);
    result = 31 * result + (((this.unknownFieldData == null) || (this.unknownFieldData.a())) ? 0 : this.unknownFieldData.hashCode());
    return result;
  }

  public final void a(dpe dest) throws cbo, dlp.c {
    if ((this.names != null) && (this.names.length > 0)) {
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          dest.a(1, element);
        }
      }
    }
    super.a(dest);
  }

  protected final int a() {
    int size = super.a();
    if ((this.names != null) && (this.names.length > 0)) {
      int dataSize = 0;
      int dataCount = 0;
      for (int i = 0; i < this.names.length; i++) {
        String element = this.names[i];
        if (element != null) {
          dataCount++;
          dataSize += dpe.a(element);
        }
      }
      size += dataSize;
      // One tag byte is added per name. For example, names sized 2, 3 and 5 give 10 + 3 = 13.
      size += 1 * dataCount;
    }
    return size;
  }

  public final dpf b() {
    return (NameListMessage) clone();
  }

  public final dpl c() {
    return (NameListMessage) clone();
  }

  public final dpl a(dpd source) {
    while (true) {
      int tag = source.a();
      int arrayLength;
      String[] bigger;
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is (1 << 3) | 2, meaning field 1, length-delimited.
        case 10:
          // append the incoming repeated elements to the existing ones
          arrayLength = dpn.a(source, 10);
          bigger = new String[(this.names == null ? 0 : this.names.length) + arrayLength];
          if (this.names != null) {
            System.arraycopy(this.names, 0, bigger, 0, this.names.length);
          }
          // Each element but the last also reads the next tag, which is known to be 10. The outer
          // loop reads the tag after the last element.
          for (int i = (this.names == null ? 0 : this.names.length); i < bigger.length - 1; i++) {
            bigger[i] = source.c();
            source.a();
          }
          bigger[(bigger.length - 1)] = source.c();
          this.names = bigger;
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
