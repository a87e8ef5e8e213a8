package unnamed;

/**
 * Message with two repeated fields: sections (field 1, nested messages) and names (field 2,
 * strings). Null entries in either array are skipped when writing and sizing.
 */
public final class ParameterGroup extends dpf implements Cloneable {
    /**
     * Volatile so that the double-checked creation in emptyArray makes the finished array visible
     * to other threads.
     */
    public static volatile ParameterGroup[] _emptyArray;
    public Section[] sections = Section.emptyArray();
    public String[] names = dpn.c;

    public static ParameterGroup[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (dpj.b) {
                if (_emptyArray == null) {
                    _emptyArray = new ParameterGroup[0];
                }
            }
        }
        return _emptyArray;
    }

    public ParameterGroup() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    private ParameterGroup cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            ParameterGroup copied = (ParameterGroup) super.b();
            // Each non-null section is cloned so the copy shares no nested message with this one;
            // null slots stay null.
            if (this.sections != null && this.sections.length > 0) {
                copied.sections = new Section[this.sections.length];
                for (int i = 0; i < this.sections.length; i++) {
                    if (this.sections[i] != null) {
                        copied.sections[i] = (Section) this.sections[i].clone();
                    }
                }
            }
            // Only the names array is copied. Strings are immutable, so sharing the elements still
            // leaves the copy independent.
            if (this.names == null || this.names.length <= 0) {
                return copied;
            }
            copied.names = (String[]) this.names.clone();
            return copied;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof ParameterGroup)) {
            return false;
        }
        ParameterGroup other = (ParameterGroup) o;
        if (!dpj.a(this.sections, other.sections)) {
            return false;
        }
        if (!dpj.a(this.names, other.names)) {
            return false;
        }
        if (this.unknownFieldData == null || this.unknownFieldData.a()) {
            if (!(other.unknownFieldData == null || other.unknownFieldData.a())) {
                z = false;
            }
        } else {
            z = this.unknownFieldData.equals(other.unknownFieldData);
        }
        return z;
    }

    @Override
    public int hashCode() {
        int result = (((((getClass().getName().hashCode() + 527) * 31) + dpj.a(this.sections)) * 31) + dpj.a(this.names)) * 31;
        return result + ((this.unknownFieldData == null || this.unknownFieldData.a()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void a(dpe output) throws InvalidProtocolException, Protos.SerializationException {
        int i;
        if (this.sections != null && this.sections.length > 0) {
            for (i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        // Names are written in array order, each under field 2; order is kept on read because new
        // names are appended.
        if (this.names != null && this.names.length > 0) {
            for (String element2 : this.names) {
                if (element2 != null) {
                    output.a(2, element2);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int a() {
        int i;
        int size = super.a();
        if (this.sections != null && this.sections.length > 0) {
            for (i = 0; i < this.sections.length; i++) {
                Section element = this.sections[i];
                if (element != null) {
                    size += dpe.b(1, element);
                }
            }
        }
        // Keep the null check identical to the write method so the size matches the bytes written.
        if (this.names != null && this.names.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (String element2 : this.names) {
                if (element2 != null) {
                    dataCount++;
                    dataSize += dpe.a(element2);
                }
            }
            // Tag 18 fits in one varint byte, so each non-null name adds one tag byte on top of
            // dataSize. Example: three names with one null give dataCount 2 and two tag bytes.
            size = (size + dataSize) + (dataCount * 1);
        }
        return size;
    }

    @Override
    public dpf b() {
        return (ParameterGroup) clone();
    }

    @Override
    public dpl c() {
        return (ParameterGroup) clone();
    }

    @Override
    public dpl a(dpd codedInputStream) {
        while (true) {
            int tag = codedInputStream.a();
            int arrayLength;
            int i;
            switch (tag) {
                // Tag 10 is field 1, length-delimited. Tag 18 below is field 2, length-delimited
                // (2 << 3 | 2).
                case 10:
                    arrayLength = dpn.a(codedInputStream, 10);
                    if (this.sections == null) {
                        i = 0;
                    } else {
                        i = this.sections.length;
                    }
                    Section[] newSections = new Section[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.sections, 0, newSections, 0, i);
                    }
                    // Between consecutive elements the result of the tag-reading call is
                    // discarded. The last section is read below without it, so the outer loop sees
                    // the following tag.
                    while (i < newSections.length - 1) {
                        newSections[i] = new Section();
                        codedInputStream.a(newSections[i]);
                        codedInputStream.a();
                        i++;
                    }
                    newSections[i] = new Section();
                    codedInputStream.a(newSections[i]);
                    this.sections = newSections;
                    break;
                case 18:
                    arrayLength = dpn.a(codedInputStream, 18);
                    if (this.names == null) {
                        i = 0;
                    } else {
                        i = this.names.length;
                    }
                    // Names read here are appended after any already present, the same as
                    // sections.
                    String[] newNames = new String[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.names, 0, newNames, 0, i);
                    }
                    while (i < newNames.length - 1) {
                        newNames[i] = codedInputStream.c();
                        codedInputStream.a();
                        i++;
                    }
                    newNames[i] = codedInputStream.c();
                    this.names = newNames;
                    break;
                case 0:
                    return this;
                default:
                    // A false result ends parsing and returns this message as read so far.
                    if (!super.a(codedInputStream, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public Object clone() {
        return cloneMessage();
    }
}
