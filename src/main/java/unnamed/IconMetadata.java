package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$IconMetadataOrBuilder;

public final class IconMetadata extends dmc<IconMetadata, IconMetadata.Builder> implements ImeDefProto$IconMetadataOrBuilder {
	public static final IconMetadata DEFAULT_INSTANCE;
	public static volatile dnl<IconMetadata> PARSER;
	public String location = "";
	public String value = "";
	public int bitField;

	static {
		dmc.H.put(IconMetadata.class, DEFAULT_INSTANCE = new IconMetadata());
	}

	private IconMetadata() {
	}

	@Override
	public final boolean hasLocation() {
		return (0x1 & this.bitField) == 0x1;
	}

	@Override
	public final String getLocation() {
		return this.location;
	}

	@Override
	public final dle getLocationBytes() {
		return dle.a(this.location);
	}

	@Override
	public final boolean hasValue() {
		return (0x2 & this.bitField) == 0x2;
	}

	@Override
	public final String getValue() {
		return this.value;
	}

	@Override
	public final dle getValueBytes() {
		return dle.a(this.value);
	}

	// Answers the base class's operation requests, chosen by the operation's ordinal.
	@Override
	protected final Object a(final dmc.d methodToInvoke, final Object o) {
		Object dynamicMethod = null;
		switch (methodToInvoke.ordinal()) {
			case 0: {
				dynamicMethod = (byte) 1;
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				final Object[] objects = { "", "", "" };
				dynamicMethod = new dnq(IconMetadata.DEFAULT_INSTANCE, "", objects);
				break;
			}
			case 3: {
				dynamicMethod = new IconMetadata();
				break;
			}
			case 4: {
				dynamicMethod = new Builder();
				break;
			}
			case 5: {
				dynamicMethod = IconMetadata.DEFAULT_INSTANCE;
				break;
			}
			case 6: {
				dnl<IconMetadata> parser = IconMetadata.PARSER;
				if (parser == null) {
					synchronized (IconMetadata.class) {
						if ((parser = IconMetadata.PARSER) == null) {
							dkx created = new dkx<>(IconMetadata.DEFAULT_INSTANCE);
							parser = created;
							IconMetadata.PARSER = created;
						}
					}
				}
				dynamicMethod = parser;
				break;
			}
			default: {
				throw new UnsupportedOperationException();
			}
		}
		return dynamicMethod;
	}

	public static final class Builder extends dmc.a<IconMetadata, Builder>
			implements ImeDefProto$IconMetadataOrBuilder {
		Builder() {
			super(IconMetadata.DEFAULT_INSTANCE);
		}

		@Override
		public final boolean hasLocation() {
			return ((IconMetadata) this.b).hasLocation();
		}

		@Override
		public final String getLocation() {
			return ((IconMetadata) this.b).getLocation();
		}

		@Override
		public final dle getLocationBytes() {
			return ((IconMetadata) this.b).getLocationBytes();
		}

		@Override
		public final boolean hasValue() {
			return ((IconMetadata) this.b).hasValue();
		}

		@Override
		public final String getValue() {
			return ((IconMetadata) this.b).getValue();
		}

		@Override
		public final dle getValueBytes() {
			return ((IconMetadata) this.b).getValueBytes();
		}
	}
}
