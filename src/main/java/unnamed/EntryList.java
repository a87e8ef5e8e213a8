package unnamed;

/**
 * Holds repeated message field 1 and integer field 2. The array may be null, and null elements in
 * it are skipped when writing and sizing.
 */
public final class EntryList extends dpf<EntryList> {
    public CharCubeProtos.CharCubeMessage[] entries = new CharCubeProtos.CharCubeMessage[0];
    public int count = 0;

    public EntryList() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                CharCubeProtos.CharCubeMessage element = this.entries[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        // Zero is the default and is omitted. The size method below applies the same test.
        if (this.count != 0) {
            output.b(2, this.count);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.entries != null && this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i++) {
                CharCubeProtos.CharCubeMessage element = this.entries[i];
                if (element != null) {
                    size += dlp.c(1, element);
                }
            }
        }
        if (this.count != 0) {
            return dpe.d(2, this.count) + size;
        }
        return size;
    }

    @Override
    public final dpl a(dpd input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Grow the array by the number of consecutive entries with this tag.
                    int arrayLength = dpn.a(input, 10);
                    int i = this.entries == null ? 0 : this.entries.length;
                    // Existing entries are kept and new ones appended. For example, 2 held plus
                    // arrayLength 3 gives 5 slots: the loop fills slots 2 and 3, and slot 4 is
                    // filled after it.
                    CharCubeProtos.CharCubeMessage[] newArray = new CharCubeProtos.CharCubeMessage[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.entries, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = (CharCubeProtos.CharCubeMessage) input.a((dnl) CharCubeProtos.CharCubeMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                        // Discards the repeated tag in front of the next element. The last element
                        // is read without this step, so the outer loop reads the tag that follows
                        // it.
                        input.a();
                        i++;
                    }
                    newArray[i] = (CharCubeProtos.CharCubeMessage) input.a((dnl) CharCubeProtos.CharCubeMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    this.entries = newArray;
                    break;
                case 16:
                    this.count = input.d();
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
}
