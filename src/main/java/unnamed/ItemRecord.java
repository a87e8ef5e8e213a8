package unnamed;

/**
 * Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited (field number times 8 plus 2).
 */
public final class ItemRecord extends dpf<ItemRecord> {
    public String label = "";
    public FloatHyperMessage first = null;
    public FloatHyperMessage second = null;
    public FloatHyperMessage third = null;

    public ItemRecord() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        // A null label and an empty label are both omitted, and either one reads back as the
        // default.
        if (this.label != null && !this.label.equals("")) {
            output.a(1, this.label);
        }
        if (this.first != null) {
            output.a(2, this.first);
        }
        if (this.second != null) {
            output.a(3, this.second);
        }
        if (this.third != null) {
            output.a(4, this.third);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        // Same conditions as the writer, so the size matches the bytes actually written.
        if (this.label != null && !this.label.equals("")) {
            size += dpe.b(1, this.label);
        }
        if (this.first != null) {
            size += dlp.c(2, this.first);
        }
        if (this.second != null) {
            size += dlp.c(3, this.second);
        }
        if (this.third != null) {
            return size + dlp.c(4, this.third);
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
                    this.label = input.c();
                    break;
                case 18:
                    // Each occurrence parses a new instance and replaces the previous one, so a
                    // repeated field keeps only its last value.
                    this.first = (FloatHyperMessage) input.a((dnl) FloatHyperMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 26:
                    this.second = (FloatHyperMessage) input.a((dnl) FloatHyperMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 34:
                    this.third = (FloatHyperMessage) input.a((dnl) FloatHyperMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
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
