package unnamed;

/**
 * Fields 1 and 2 are strings and field 3 is a nested message, read under tags 10, 18 and 26.
 */
public final class Summary extends dpf<Summary> {
    public String name = "";
    public String description = "";
    public SummaryDetails details = null;

    public Summary() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        if (this.name != null && !this.name.equals("")) {
            output.a(1, this.name);
        }
        if (this.description != null && !this.description.equals("")) {
            output.a(2, this.description);
        }
        if (this.details != null) {
            output.a(3, this.details);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        // Mirrors the writer: null and empty strings add nothing here, just as they are not
        // written.
        if (this.name != null && !this.name.equals("")) {
            size += dpe.b(1, this.name);
        }
        if (this.description != null && !this.description.equals("")) {
            size += dpe.b(2, this.description);
        }
        if (this.details != null) {
            return size + dlp.c(3, this.details);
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
                    this.name = input.c();
                    break;
                case 18:
                    this.description = input.c();
                    break;
                case 26:
                    // A repeated field 3 replaces the earlier details rather than merging into
                    // them.
                    this.details = (SummaryDetails) input.a((dnl) SummaryDetails.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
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
