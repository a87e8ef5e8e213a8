package unnamed;

public final class NamedValue extends dpf implements Cloneable {

    /** Field 1: name */
    public String name;

    /** Field 2: options */
    public RuleProperties options;

    /** Field 3: label */
    public String label;

    public static volatile NamedValue[] emptyArray;

    /**
     * Double-checked creation on a volatile field, so other threads see the array once it is
     * assigned. A zero-length array holds no state, so every caller shares one instance.
     */
    public static NamedValue[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (dpj.b) {
                if (emptyArray == null) {
                    emptyArray = new NamedValue[0];
                }
            }
        }
        return emptyArray;
    }

    public NamedValue() {
        // Strings default to empty and options to null. These are exactly the values the writer
        // omits.
        this.name = "";
        this.options = null;
        this.label = "";
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    /**
     * Only options gets its own copy. The String fields are immutable and can be shared.
     */
    private final NamedValue deepCopy() {
        try {
            NamedValue clone = (NamedValue) super.b();
            if (options != null) {
                clone.options = (RuleProperties) options.clone();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final void a(dpe output)
            throws cbo, dlp.c {
        // Null or empty strings and a null options are omitted. a() skips the same cases so the
        // size matches.
        if (name != null && !name.equals("")) {
            output.a(1, name);
        }
        if (options != null) {
            output.a(2, options);
        }
        if (label != null && !label.equals("")) {
            output.a(3, label);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (name != null && !name.equals("")) {
            size += dpe.b(1, name);
        }
        if (options != null) {
            size += dpe.b(2, options);
        }
        if (label != null && !label.equals("")) {
            size += dpe.b(3, label);
        }
        return size;
    }

    @Override
    public final dpf b() {
        return (NamedValue) clone();
    }

    @Override
    public final dpl c() {
        return (NamedValue) clone();
    }

    @Override
    public final dpl a(dpd input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
                // Tags 10, 18 and 26 are fields 1 to 3, all length-delimited.
                case 10:
                    this.name = input.c();
                    continue;
                case 18:
                    // An existing options object is reused, so a repeated field 2 is read into the
                    // same instance.
                    if (this.options == null) {
                        this.options = new RuleProperties();
                    }
                    input.a(this.options);
                    continue;
                case 26:
                    this.label = input.c();
                    continue;
            }
        }
    }

    @Override
    public final Object clone() {
        return deepCopy();
    }
}
