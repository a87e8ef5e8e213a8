/*
 * Holds a location string and a value string as a protocol buffer lite message, each with a
 * presence bit in bitField. Getters return the stored string, empty by default, even when its bit
 * is clear, and the *Bytes forms encode it as UTF-8 on each call. The protobuf runtime reaches
 * creation, the builder, the default instance and parsing through dynamicMethod. Builder forwards
 * every read to its wrapped instance.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$IconMetadataOrBuilder;

public final class IconMetadata extends GeneratedMessageLite<IconMetadata, IconMetadata.Builder> implements ImeDefProto$IconMetadataOrBuilder {
	public static final IconMetadata DEFAULT_INSTANCE;
	/**
	 * Created lazily in case 6; being volatile, it lets double-checked locking publish a finished
	 * parser.
	 */
	public static volatile Parser<IconMetadata> PARSER;
	public String location = "";
	public String value = "";
	/**
	 * Presence bits: 0x1 location, 0x2 value.
	 */
	public int bitField;

	static {
		GeneratedMessageLite.registerDefaultInstance(IconMetadata.class, DEFAULT_INSTANCE = new IconMetadata());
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
	public final ByteString getLocationBytes() {
		return ByteString.copyFromUtf8(this.location);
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
	public final ByteString getValueBytes() {
		return ByteString.copyFromUtf8(this.value);
	}

	// Answers the base class's operation requests, chosen by the operation's ordinal.
	@Override
	protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object o, Object unusedArg1) {
		// Starts as null, so case 1, which only breaks, returns null.
		Object dynamicMethod = null;
		switch (methodToInvoke.ordinal()) {
			case 0: {
				// Reports the message as already initialized.
				dynamicMethod = (byte) 1;
				break;
			}
			case 1: {
				break;
			}
			case 2: {
				final Object[] objects = { "", "", "" };
				// The runtime reads the field layout from this table together with the default
				// instance.
				dynamicMethod = newMessageInfo(IconMetadata.DEFAULT_INSTANCE, "", objects);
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
				Parser<IconMetadata> parser = IconMetadata.PARSER;
				// The unlocked check skips locking once a parser exists; the check under the class
				// lock keeps two threads from each creating one.
				if (parser == null) {
					synchronized (IconMetadata.class) {
						if ((parser = IconMetadata.PARSER) == null) {
							GeneratedMessageLite.DefaultInstanceBasedParser created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(IconMetadata.DEFAULT_INSTANCE);
							parser = created;
							IconMetadata.PARSER = created;
						}
					}
				}
				dynamicMethod = parser;
				break;
			}
			default: {
				// Any other ordinal is rejected.
				throw new UnsupportedOperationException();
			}
		}
		return dynamicMethod;
	}

	/**
	 * Every read forwards to this.instance, the message the base builder starts from
	 * DEFAULT_INSTANCE.
	 */
	public static final class Builder extends GeneratedMessageLite.Builder<IconMetadata, Builder>
			implements ImeDefProto$IconMetadataOrBuilder {
		Builder() {
			super(IconMetadata.DEFAULT_INSTANCE);
		}

		@Override
		public final boolean hasLocation() {
			return this.instance.hasLocation();
		}

		@Override
		public final String getLocation() {
			return this.instance.getLocation();
		}

		@Override
		public final ByteString getLocationBytes() {
			return this.instance.getLocationBytes();
		}

		@Override
		public final boolean hasValue() {
			return this.instance.hasValue();
		}

		@Override
		public final String getValue() {
			return this.instance.getValue();
		}

		@Override
		public final ByteString getValueBytes() {
			return this.instance.getValueBytes();
		}
	}
}
