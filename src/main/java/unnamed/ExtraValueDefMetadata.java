/*
 * Holds three strings (id, value and valueRes) as a protocol buffer lite message, each string with
 * a presence bit in bitField. Getters return the stored string, empty by default, whether or not
 * its bit is set, and the *Bytes forms encode it as UTF-8 on each call. The protobuf runtime
 * reaches creation, the builder, the default instance and parsing through dynamicMethod. Builder
 * answers every read by forwarding to the instance it wraps.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.android.apps.inputmethod.libs.framework.core.proto.ImeDefProto$ExtraValueDefMetadataOrBuilder;

public final class ExtraValueDefMetadata extends GeneratedMessageLite<ExtraValueDefMetadata, ExtraValueDefMetadata.Builder> implements ImeDefProto$ExtraValueDefMetadataOrBuilder {
	/**
	 * Shared empty message, built and registered in the static block; case 5 returns it, and the
	 * builder and parser start from it.
	 */
	public static final ExtraValueDefMetadata DEFAULT_INSTANCE;
	/**
	 * Created lazily in case 6. Being volatile, it lets the double-checked locking there publish a
	 * finished parser to other threads.
	 */
	public static volatile Parser<ExtraValueDefMetadata> PARSER;
	public String id = "";
	public String value = "";
	public String valueRes = "";
	/**
	 * Presence bits: 0x1 id, 0x2 value, 0x4 valueRes.
	 */
	public int bitField;

	static {
		GeneratedMessageLite.registerDefaultInstance(ExtraValueDefMetadata.class, DEFAULT_INSTANCE = new ExtraValueDefMetadata());
	}

	private ExtraValueDefMetadata() {
	}

	@Override
	public final boolean hasId() {
		// For example, bitField 0x6 makes hasId false and both hasValue and hasValueRes true.
		return (0x1 & this.bitField) == 0x1;
	}

	@Override
	public final String getId() {
		return this.id;
	}

	@Override
	public final ByteString getIdBytes() {
		return ByteString.copyFromUtf8(this.id);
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

	@Override
	public final boolean hasValueRes() {
		return (0x4 & this.bitField) == 0x4;
	}

	@Override
	public final String getValueRes() {
		return this.valueRes;
	}

	@Override
	public final ByteString getValueResBytes() {
		return ByteString.copyFromUtf8(this.valueRes);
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
			final Object[] objects = { "", "", "", "" };
			// The runtime reads the field layout from this table together with the default
			// instance.
			dynamicMethod = newMessageInfo(ExtraValueDefMetadata.DEFAULT_INSTANCE, "", objects);
			break;
		}
		case 3: {
			// A fresh mutable message, distinct from DEFAULT_INSTANCE.
			dynamicMethod = new ExtraValueDefMetadata();
			break;
		}
		case 4: {
			dynamicMethod = new Builder();
			break;
		}
		case 5: {
			dynamicMethod = ExtraValueDefMetadata.DEFAULT_INSTANCE;
			break;
		}
		case 6: {
			Parser<ExtraValueDefMetadata> parser = ExtraValueDefMetadata.PARSER;
			// The unlocked check skips locking once a parser exists; the check under the class
			// lock keeps two threads from each creating one.
			if (parser == null) {
				synchronized (ExtraValueDefMetadata.class) {
					if ((parser = ExtraValueDefMetadata.PARSER) == null) {
						GeneratedMessageLite.DefaultInstanceBasedParser created = new GeneratedMessageLite.DefaultInstanceBasedParser<>(ExtraValueDefMetadata.DEFAULT_INSTANCE);
						parser = created;
						ExtraValueDefMetadata.PARSER = created;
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
	public static final class Builder extends GeneratedMessageLite.Builder<ExtraValueDefMetadata, Builder>
			implements ImeDefProto$ExtraValueDefMetadataOrBuilder {
		Builder() {
			super(ExtraValueDefMetadata.DEFAULT_INSTANCE);
		}

		@Override
		public final boolean hasId() {
			return this.instance.hasId();
		}

		@Override
		public final String getId() {
			return this.instance.getId();
		}

		@Override
		public final ByteString getIdBytes() {
			return this.instance.getIdBytes();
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

		@Override
		public final boolean hasValueRes() {
			return this.instance.hasValueRes();
		}

		@Override
		public final String getValueRes() {
			return this.instance.getValueRes();
		}

		@Override
		public final ByteString getValueResBytes() {
			return this.instance.getValueResBytes();
		}
	}
}
