package unnamed;

public final class SuggestionList extends dpf<SuggestionList> {
    

        public SuggestionList() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

        @Override
        public final void a(dpe output) throws InvalidProtocolException, dlp.c {
            if (this.labels != null && this.labels.length > 0) {
                for (int i = 0; i < this.labels.length; ++i) {
                    final String element = this.labels[i];
                    if (element != null) {
                        output.a(1, element);
                    }
                }
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    final IntMatrixMessage element2 = this.entries[i];
                    if (element2 != null) {
                        output.a(2, element2);
                    }
                }
            }
            super.a(output);
        }

        @Override
		protected final int a() {
            int size = super.a();
            if (this.labels != null && this.labels.length > 0) {
                int dataSize = 0;
                int dataCount = 0;
                for (int i = 0; i < this.labels.length; ++i) {
                    final String element = this.labels[i];
                    if (element != null) {
                        ++dataCount;
                        dataSize += dpe.a(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (this.entries != null && this.entries.length > 0) {
                for (int i = 0; i < this.entries.length; ++i) {
                    final IntMatrixMessage element2 = this.entries[i];
                    if (element2 != null) {
                        size += dlp.c(2, element2);
                    }
                }
            }
            return size;
        }

        @Override
        public final dpl a(dpd input) {
            while (true) {
                final int tag = input.a();
                switch (tag) {
                    case 0: {
                        break;
                    }
                    case 10: {
                        final int arrayLength = dpn.a(input, 10);
                        final int i = (this.labels == null) ? 0 : this.labels.length;
                        final String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.labels, 0, newArray, 0, i);
                        }
                        int j = i;
                        for (; j < newArray.length - 1; ++j) {
                            newArray[j] = input.c();
                            input.a();
                        }
                        newArray[j] = input.c();
                        this.labels = newArray;
                        continue;
                    }
                    case 18: {
                        final int arrayLength = dpn.a(input, 18);
                        final int i = (this.entries == null) ? 0 : this.entries.length;
                        final Object[] newArray2 = new IntMatrixMessage[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.entries, 0, newArray2, 0, i);
                        }
                        int j = i;
                        for (; j < newArray2.length - 1; ++j) {
                            newArray2[j] = (IntMatrixMessage) input.a((dnl) IntMatrixMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                            input.a();
                        }
                        newArray2[j] = (IntMatrixMessage) input.a((dnl) IntMatrixMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                        this.entries = (IntMatrixMessage[]) newArray2;
                        continue;
                    }
                    default: {
                        if (!super.a(input, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
                return this;
            }
        }

        
        public String[] labels; {
            this.labels = dpn.c;
        }
        public IntMatrixMessage[] entries; {
            this.entries = new IntMatrixMessage[0];
        }
    }
