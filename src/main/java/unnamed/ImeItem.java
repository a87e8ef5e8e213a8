package unnamed;

/**
 * Field 1 is an enum that the parser limits to 0 through 3, and field 2 is a string. Zero and ""
 * are the defaults and are never written.
 */
public final class ImeItem extends dpf<ImeItem> {
    /**
     * volatile so a thread that skips the lock still sees a fully built array published by another
     * thread.
     */
    public static volatile ImeItem[] cachedArray;
    public int type = 0;
    public String value = "";

    /**
     * Creates one zero-length array on first call and returns it to every caller. With no elements
     * it cannot be altered, so sharing it affects no one.
     */
    public static ImeItem[] emptyArray() {
        if (cachedArray == null) {
            synchronized (dpj.b) {
                if (cachedArray == null) {
                    cachedArray = new ImeItem[0];
                }
            }
        }
        return cachedArray;
    }

    public ImeItem() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        if (this.type != 0) {
            output.a(1, this.type);
        }
        if (this.value != null && !this.value.equals("")) {
            output.a(2, this.value);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        // Uses the same skip conditions as the writer. If the two differ, the computed size no
        // longer matches the bytes written.
        int size = super.a();
        if (this.type != 0) {
            size += dpe.c(1, this.type);
        }
        if (this.value != null && !this.value.equals("")) {
            return dpe.b(2, this.value) + size;
        }
        return size;
    }

    private final ImeItem parseFields(dpd input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                // Tag is field number times 8 plus wire type: 8 is field 1 as a varint (1*8+0),
                // and 18 is field 2 length-delimited (2*8+2).
                case 8:
                    // The position is taken before the varint is read, so the rewind in the catch
                    // returns to the start of the value.
                    int position = input.h();
                    try {
                        int enumValue = input.d();
                        if (enumValue >= 0 && enumValue <= 3) {
                            this.type = enumValue;
                            break;
                        }
                        throw new IllegalArgumentException(new StringBuilder(46).append(enumValue).append(" is not a valid enum DictionaryType").toString());
                    } catch (IllegalArgumentException e) {
                        // Unknown enum value: rewind and keep it as an unknown field.
                        input.e(position);
                        a(input, tag);
                        break;
                    }
                case 18:
                    this.value = input.c();
                    break;
                default:
                    if (super.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public final dpl a(dpd input) {
        return parseFields(input);
    }
}
