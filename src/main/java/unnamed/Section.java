package unnamed;

/**
 * Message holding one repeated nested field, items (field 1). Null entries are allowed in the
 * array and are skipped on write, size and clone.
 */
public final class Section extends dpf implements Cloneable {
    /**
     * Volatile so that the double-checked creation in emptyArray makes the finished array visible
     * to other threads.
     */
    public static volatile Section[] _emptyArray;
    public Item[] items = Item.emptyArray();

    public static Section[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (dpj.b) {
                if (_emptyArray == null) {
                    _emptyArray = new Section[0];
                }
            }
        }
        return _emptyArray;
    }

    public Section() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    private Section cloneMessage() {
        try {
            // Keeps the catch clause valid whether or not the base copy declares the exception.
            if (false) {
                throw (CloneNotSupportedException) null;
            }
            Section copied = (Section) super.b();
            // Each non-null item is cloned so the copy shares no nested message with this one;
            // null slots stay null.
            if (this.items != null && this.items.length > 0) {
                copied.items = new Item[this.items.length];
                for (int i = 0; i < this.items.length; i++) {
                    if (this.items[i] != null) {
                        copied.items[i] = (Item) this.items[i].clone();
                    }
                }
            }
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
        if (!(o instanceof Section)) {
            return false;
        }
        Section other = (Section) o;
        if (!dpj.a(this.items, other.items)) {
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
        int result = (((getClass().getName().hashCode() + 527) * 31) + dpj.a(this.items)) * 31;
        return result + ((this.unknownFieldData == null || this.unknownFieldData.a()) ? 0 : this.unknownFieldData.hashCode());
    }

    @Override
    public void a(dpe output) throws InvalidProtocolException, Protos.SerializationException {
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                if (element != null) {
                    output.a(1, element);
                }
            }
        }
        super.a(output);
    }

    @Override
    protected int a() {
        int size = super.a();
        // Skips null elements exactly as the write method does, so the size and the written bytes
        // agree.
        if (this.items != null && this.items.length > 0) {
            for (int i = 0; i < this.items.length; i++) {
                Item element = this.items[i];
                if (element != null) {
                    size += dpe.b(1, element);
                }
            }
        }
        return size;
    }

    @Override
    public dpf b() {
        return (Section) clone();
    }

    @Override
    public dpl c() {
        return (Section) clone();
    }

    @Override
    public dpl a(dpd codedInputStream) {
        while (true) {
            int tag = codedInputStream.a();
            switch (tag) {
                // Tag 10 is field 1, length-delimited. New items are appended after any already
                // present.
                case 10:
                    int i;
                    int arrayLength = dpn.a(codedInputStream, 10);
                    if (this.items == null) {
                        i = 0;
                    } else {
                        i = this.items.length;
                    }
                    Item[] newArray = new Item[(i + arrayLength)];
                    if (i != 0) {
                        System.arraycopy(this.items, 0, newArray, 0, i);
                    }
                    // Example: an empty items array and arrayLength 1 skip this loop, and the
                    // single item is read below. Between consecutive items the tag-reading result
                    // is discarded.
                    while (i < newArray.length - 1) {
                        newArray[i] = new Item();
                        codedInputStream.a(newArray[i]);
                        codedInputStream.a();
                        i++;
                    }
                    newArray[i] = new Item();
                    codedInputStream.a(newArray[i]);
                    this.items = newArray;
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
