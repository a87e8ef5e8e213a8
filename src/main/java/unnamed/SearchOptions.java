package unnamed;

public final class SearchOptions extends dpf<SearchOptions> {
    public static SearchOptions[] getDefaultInstances() {
        if (defaultInstances == null) {
            synchronized (dpj.b) {
                if (defaultInstances == null) {
                    defaultInstances = new SearchOptions[0];
                }
            }
        }
        return defaultInstances;
    }

    
    public static volatile SearchOptions[] defaultInstances;

        public SearchOptions() {
            this.unknownFieldData = null;
            this.cachedSize = -1;
        }

		@Override
        public final void a(dpe output) throws InvalidProtocolException, dlp.c {
				if (this.stateDecoderType != null && this.stateDecoderType != DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE) {
					output.a(1, this.stateDecoderType.getNumber());
				}
				if (this.matchType != null && this.matchType != DecoderConfig.MatchKind.EXACT_MATCH) {
					output.a(2, this.matchType.getNumber());
				}
				if (this.maxCandidates != 0) {
					output.a(3, this.maxCandidates);
				}
				if (this.windowSize != 65536) {
					output.a(4, this.windowSize);
				}
				if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
					output.a(5, this.threshold);
				}
				if (this.tokenIteratorType != null && this.tokenIteratorType != DecoderConfig.IteratorKind.TOKEN_ITERATOR) {
					output.a(6, this.tokenIteratorType.getNumber());
				}
				if (!this.useCache) {
					output.a(7, this.useCache);
				}
				if (this.tokenIds != null && this.tokenIds.length > 0) {
					for (int i = 0; i < this.tokenIds.length; ++i) {
						output.a(8, this.tokenIds[i]);
					}
				}
				if (this.scoreType != null && this.scoreType != DecoderConfig.CountKind.TOKEN_COUNT) {
					output.a(9, this.scoreType.getNumber());
				}
				if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
					output.a(10, this.scale);
				}
				if (!this.normalize) {
					output.a(11, this.normalize);
				}
				if (this.label != null && !this.label.equals("")) {
					output.a(12, this.label);
				}
				if (this.verbose) {
					output.a(13, this.verbose);
				}
				if (!this.lowercase) {
					output.a(14, this.lowercase);
				}
				if (!this.trimWhitespace) {
					output.a(15, this.trimWhitespace);
				}
                if (this.strict) {
                    output.a(16, this.strict);
                }
				if (Float.floatToIntBits(this.minScore) != Float.floatToIntBits(4.6f)) {
					output.a(17, this.minScore);
				}
				if (this.debug) {
					output.a(18, this.debug);
				}
				if (this.tags != null && this.tags.length > 0) {
					for (int i = 0; i < this.tags.length; ++i) {
						final String element = this.tags[i];
						if (element != null) {
							output.a(19, element);
						}
					}
				}
				if (this.offset != 0) {
					output.a(20, this.offset);
				}
				if (this.limit != 0) {
					output.a(21, this.limit);
				}
			super.a(output);
		}

        @Override
		protected final int a() {
            int size = super.a();
				if (this.stateDecoderType != null && this.stateDecoderType != DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE) {
					size += dpe.c(1, this.stateDecoderType.getNumber());
				}
				if (this.matchType != null && this.matchType != DecoderConfig.MatchKind.EXACT_MATCH) {
					size += dpe.c(2, this.matchType.getNumber());
				}
				if (this.maxCandidates != 0) {
					size += dpe.c(3, this.maxCandidates);
				}
				if (this.windowSize != 65536) {
					size += dpe.c(4, this.windowSize);
				}
				if (Float.floatToIntBits(this.threshold) != Float.floatToIntBits(0.0f)) {
					size += dpe.b(5) + 4;
				}
				if (this.tokenIteratorType != null && this.tokenIteratorType != DecoderConfig.IteratorKind.TOKEN_ITERATOR) {
					size += dpe.c(6, this.tokenIteratorType.getNumber());
				}
				if (!this.useCache) {
					size += dpe.b(7) + 1;
				}
				if (this.tokenIds != null && this.tokenIds.length > 0) {
					int dataSize = 0;
					for (int i = 0; i < this.tokenIds.length; ++i) {
						final int element = this.tokenIds[i];
						dataSize += dpe.a(element);
					}
					size += dataSize;
					size += 1 * this.tokenIds.length;
				}
				if (this.scoreType != null && this.scoreType != DecoderConfig.CountKind.TOKEN_COUNT) {
					size += dpe.c(9, this.scoreType.getNumber());
				}
				if (Float.floatToIntBits(this.scale) != Float.floatToIntBits(0.0f)) {
					size += dpe.b(10) + 4;
				}
				if (!this.normalize) {
					size += dpe.b(11) + 1;
				}
				if (this.label != null && !this.label.equals("")) {
					size += dpe.b(12, this.label);
				}
				if (this.verbose) {
					size += dpe.b(13) + 1;
				}
				if (!this.lowercase) {
					size += dpe.b(14) + 1;
				}
				if (!this.trimWhitespace) {
					size += dpe.b(15) + 1;
				}
                if (this.strict) {
                    size += dpe.b(16) + 1;
                }
				if (Float.floatToIntBits(this.minScore) != Float.floatToIntBits(4.6f)) {
					size += dpe.b(17) + 4;
				}
				if (this.debug) {
					size += dpe.b(18) + 1;
				}
				if (this.tags != null && this.tags.length > 0) {
					int dataSize = 0;
					int dataCount = 0;
					for (int i = 0; i < this.tags.length; ++i) {
						final String element = this.tags[i];
						if (element != null) {
							++dataCount;
							dataSize += dpe.a(element);
						}
					}
					size += dataSize;
					size += 2 * dataCount;
				}
				if (this.offset != 0) {
					size += dpe.c(20, this.offset);
				}
				if (this.limit != 0) {
					size += dpe.c(21, this.limit);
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
					case 8: {
						final int rawValue = input.h();
						final int value = input.d();
						switch (value) {
							case 0:
							case 1:
							case 2:
							case 3:
							case 4:
							case 5:
							case 6:
							case 7:
							case 8: {
								this.stateDecoderType = DecoderConfig.DecoderKind.forNumber(value);
								continue;
							}
							default: {
								input.e(rawValue);
								a(input, tag);
								continue;
							}
						}
					}
					case 16: {
						final int rawValue2 = input.h();
						final int value2 = input.d();
						switch (value2) {
							case 0:
							case 1: {
								this.matchType = DecoderConfig.MatchKind.forNumber(value2);
								continue;
							}
							default: {
								input.e(rawValue2);
								a(input, tag);
								continue;
							}
						}
					}
					case 24: {
						this.maxCandidates = input.d();
						continue;
					}
					case 32: {
						this.windowSize = input.d();
						continue;
					}
					case 45: {
						this.threshold = Float.intBitsToFloat(input.e());
						continue;
					}
					case 48: {
						final int rawValue3 = input.h();
						final int value3 = input.d();
						switch (value3) {
							case 0:
							case 1: {
								this.tokenIteratorType = DecoderConfig.IteratorKind.forNumber(value3);
								continue;
							}
							default: {
								input.e(rawValue3);
								a(input, tag);
								continue;
							}
						}
					}
					case 56: {
						this.useCache = input.b();
						continue;
					}
					case 64: {
						final int arrayLength = dpn.a(input, 64);
						final int i = (this.tokenIds == null) ? 0 : this.tokenIds.length;
						final int[] newArray = new int[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tokenIds, 0, newArray, 0, i);
						}
						int j = i;
						for (; j < newArray.length - 1; ++j) {
							newArray[j] = input.d();
							input.a();
						}
						newArray[j] = input.d();
						this.tokenIds = newArray;
						continue;
					}
					case 66: {
						final int limit = input.c(input.d());
						final int bytesUntilLimit = input.h();
						int arrayLength = 0;
						while (input.g() > 0) {
							input.d();
							++arrayLength;
						}
						input.e(bytesUntilLimit);
						final int i = (this.tokenIds == null) ? 0 : this.tokenIds.length;
						final int[] newArray = new int[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tokenIds, 0, newArray, 0, i);
						}
						for (int j = i; j < newArray.length; ++j) {
							newArray[j] = input.d();
						}
						this.tokenIds = newArray;
						input.d(limit);
						continue;
					}
					case 72: {
						final int rawValue4 = input.h();
						final int value4 = input.d();
						switch (value4) {
							case 0:
							case 1:
							case 2: {
								this.scoreType = DecoderConfig.CountKind.forNumber(value4);
								continue;
							}
							default: {
								input.e(rawValue4);
								a(input, tag);
								continue;
							}
						}
					}
					case 85: {
						this.scale = Float.intBitsToFloat(input.e());
						continue;
					}
					case 88: {
						this.normalize = input.b();
						continue;
					}
					case 98: {
						this.label = input.c();
						continue;
					}
					case 104: {
						this.verbose = input.b();
						continue;
					}
					case 112: {
						this.lowercase = input.b();
						continue;
					}
					case 120: {
						this.trimWhitespace = input.b();
						continue;
					}
                    case 128: {
                        this.strict = input.b();
                        continue;
                    }
					case 141: {
						this.minScore = Float.intBitsToFloat(input.e());
						continue;
					}
					case 144: {
						this.debug = input.b();
						continue;
					}
					case 154: {
						final int arrayLength = dpn.a(input, 154);
						final int i = (this.tags == null) ? 0 : this.tags.length;
						final String[] newArray = new String[i + arrayLength];
						if (i != 0) {
							System.arraycopy(this.tags, 0, newArray, 0, i);
						}
						int j = i;
						for (; j < newArray.length - 1; ++j) {
							newArray[j] = input.c();
							input.a();
						}
						newArray[j] = input.c();
						this.tags = newArray;
						continue;
					}
					case 160: {
						this.offset = input.d();
						continue;
					}
					case 168: {
						this.limit = input.d();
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

		
        public DecoderConfig.DecoderKind stateDecoderType = DecoderConfig.DecoderKind.UNKNOWN_STATE_DECODER_TYPE;
        public DecoderConfig.MatchKind matchType = DecoderConfig.MatchKind.EXACT_MATCH;
        public int maxCandidates = 0;
        public int windowSize = 65536;
        public float threshold = 0.0f;
        public DecoderConfig.IteratorKind tokenIteratorType = DecoderConfig.IteratorKind.TOKEN_ITERATOR;
        public boolean useCache = true;
        public int[] tokenIds;
        public DecoderConfig.CountKind scoreType = DecoderConfig.CountKind.TOKEN_COUNT;
        public float scale = 0.0f;

        public boolean normalize = true;
        public String label = "";
        public boolean verbose = false;
        public boolean lowercase = true;
        public boolean trimWhitespace = true;
        public boolean strict = false;
        public float minScore = 4.6f;
        public boolean debug = false;
        public String[] tags;
        public int offset = 0;
        public int limit = 0;

        {
            this.tokenIds = dpn.a;
            this.tags = dpn.c;
        }
    }
