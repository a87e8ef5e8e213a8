package unnamed;

public final class PayloadHolder extends dpf<PayloadHolder> {
    public FakeKeyboardLayout payload = null;

    public PayloadHolder() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        // Only null is skipped. A non-null payload is written even when none of its own fields are
        // set.
        if (this.payload != null) {
            output.a(1, this.payload);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (this.payload != null) {
            return dpe.b(1, this.payload) + size;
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
                    // An existing payload is reused, so a repeated field 1 is read into the same
                    // instance instead of replacing it.
                    if (this.payload == null) {
                        this.payload = new FakeKeyboardLayout();
                    }
                    input.a(this.payload);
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
