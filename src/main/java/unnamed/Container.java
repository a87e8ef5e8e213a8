package unnamed;

/**
 * Repeated fields 1 (entries) and 2 (sections) start as empty arrays rather than null. Writing,
 * sizing and copying still tolerate null arrays and null slots.
 */
public final class Container extends dpf implements Cloneable {

    /** Field 1: entries */
    public StyleRule[] entries;

    /** Field 2: sections */
    public NamedValue[] sections;

    public Container() {
        this.entries = StyleRule.getEmptyArray();
        this.sections = NamedValue.getEmptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Copies each element, so the clone and the original share no StyleRule or NamedValue objects.
     * Null slots stay null, and null or empty arrays are not replaced.
     */
    private final Container deepCopy() {
        try {
            Container clone = (Container) super.b();

            if (entries != null && entries.length > 0) {
                clone.entries = new StyleRule[entries.length];
                for (int i = 0; i < entries.length; i++) {
                    if (entries[i] != null) {
                        clone.entries[i] = (StyleRule) entries[i].clone();
                    }
                }
            }

            if (sections != null && sections.length > 0) {
                clone.sections = new NamedValue[sections.length];
                for (int i = 0; i < sections.length; i++) {
                    if (sections[i] != null) {
                        clone.sections[i] = (NamedValue) sections[i].clone();
                    }
                }
            }

            return clone;
        } catch (CloneNotSupportedException e) {
            // Rethrown unchecked so clone() need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(dpe output)
            throws cbo, dlp.c {
        // Null elements are skipped here and in a(). Both must use the same rule, or the computed
        // size will not match the bytes written.
        if (entries != null && entries.length > 0) {
            for (StyleRule element : entries) {
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        if (sections != null && sections.length > 0) {
            for (NamedValue element : sections) {
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();

        if (entries != null && entries.length > 0) {
            for (StyleRule element : entries) {
                if (element != null) {
                    size += dpe.b(1, element);
                }
            }
        }

        if (sections != null && sections.length > 0) {
            for (NamedValue element : sections) {
                if (element != null) {
                    size += dpe.b(2, element);
                }
            }
        }

        return size;
    }

    @Override
    public final dpf b() {
        return (Container) clone();
    }

    @Override
    public final dpl c() {
        return (Container) clone();
    }

    @Override
    public final dpl a(dpd input) {
        int tag;
        while (true) {
            // Tag 0 ends the read and returns this message.
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Tags not handled here go to the base class, and parsing stops when it
                    // returns false.
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
                // Tag 10 is field 1, length-delimited: (1 << 3) | 2. New elements are appended
                // after any already present.
                case 10:
                    int repeatedFieldIndex = dpn.a(input, 10);
                    int fieldIndex = entries == null ? 0 : entries.length;
                    // For example, 3 existing entries and a returned count of 2 give an array of
                    // 5, with slots 3 and 4 read now.
                    StyleRule[] newArray = new StyleRule[repeatedFieldIndex + fieldIndex];
                    if (fieldIndex != 0) {
                        System.arraycopy(entries, 0, newArray, 0, fieldIndex);
                    }
                    while (fieldIndex < newArray.length - 1) {
                        newArray[fieldIndex] = new StyleRule();
                        input.a(newArray[fieldIndex]);
                        // Reads the tag between consecutive elements. No tag is read after the
                        // last element, so the outer loop reads the next one.
                        input.a();
                        fieldIndex++;
                    }
                    newArray[fieldIndex] = new StyleRule();
                    input.a(newArray[fieldIndex]);
                    entries = newArray;
                    continue;
                // Tag 18 is field 2: (2 << 3) | 2. Sections grow the same way as entries.
                case 18:
                    int repeatedFieldIndex2 = dpn.a(input, 18);
                    int fieldIndex2 = sections == null ? 0 : sections.length;
                    NamedValue[] newArray2 = new NamedValue[repeatedFieldIndex2 + fieldIndex2];
                    if (fieldIndex2 != 0) {
                        System.arraycopy(sections, 0, newArray2, 0, fieldIndex2);
                    }
                    while (fieldIndex2 < newArray2.length - 1) {
                        newArray2[fieldIndex2] = new NamedValue();
                        input.a(newArray2[fieldIndex2]);
                        input.a();
                        fieldIndex2++;
                    }
                    newArray2[fieldIndex2] = new NamedValue();
                    input.a(newArray2[fieldIndex2]);
                    sections = newArray2;
                    continue;
            }
        }
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
