package unnamed;

/**
 * Holds 23 optional fields, written in ascending field number. Fields created with new in the
 * parser are read into any instance already present, so repeats merge. Fields read through a
 * DEFAULT_INSTANCE parser are replaced on each occurrence.
 */
public final class SettingScheme extends dpf<SettingScheme> {
    public String key = "";
    public SuggestionList profile = null;
    public Block settings = null;
    public ImeItemList primary = null;
    public ImeItemList secondary = null;
    public Block tertiary = null;
    public IntArrayProto meta = null;
    public Block extras = null;
    public Block history = null;
    public CandidateSettings device = null;
    public Block locale = null;
    public EntryList session = null;
    public CharHyperMessage network = null;
    public Block audio = null;
    public SegmentList stats = null;
    public Block errors = null;
    public IntHyperMessage battery = null;
    public DecaMessage sensor = null;
    public PayloadHolder location = null;
    public IntHexaMessage storage = null;
    public CharPentaMessage camera = null;
    public Summary summary = null;
    public Block extraInfo = null;

    public SettingScheme() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output) throws cbo, dlp.c {
        // A null key and an empty key are both omitted. Every other field is skipped only when
        // null.
        if (this.key != null && !this.key.equals("")) {
            output.a(1, this.key);
        }
        if (this.profile != null) {
            output.a(2, this.profile);
        }
        if (this.settings != null) {
            output.a(3, this.settings);
        }
        if (this.primary != null) {
            output.a(4, this.primary);
        }
        if (this.secondary != null) {
            output.a(5, this.secondary);
        }
        if (this.tertiary != null) {
            output.a(6, this.tertiary);
        }
        if (this.meta != null) {
            output.a(7, this.meta);
        }
        if (this.extras != null) {
            output.a(8, this.extras);
        }
        if (this.history != null) {
            output.a(9, this.history);
        }
        if (this.device != null) {
            output.a(10, this.device);
        }
        if (this.locale != null) {
            output.a(11, this.locale);
        }
        if (this.session != null) {
            output.a(12, this.session);
        }
        if (this.network != null) {
            output.a(13, this.network);
        }
        if (this.audio != null) {
            output.a(14, this.audio);
        }
        if (this.stats != null) {
            output.a(15, this.stats);
        }
        if (this.errors != null) {
            output.a(16, this.errors);
        }
        if (this.battery != null) {
            output.a(17, this.battery);
        }
        if (this.sensor != null) {
            output.a(18, this.sensor);
        }
        if (this.location != null) {
            output.a(19, this.location);
        }
        if (this.storage != null) {
            output.a(20, this.storage);
        }
        if (this.camera != null) {
            output.a(21, this.camera);
        }
        if (this.summary != null) {
            output.a(22, this.summary);
        }
        if (this.extraInfo != null) {
            output.a(23, this.extraInfo);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        // Each field must use the same null check here as in the writer. The parser-read fields
        // (meta, network, battery, sensor, storage, camera) are sized with dlp.c and the others
        // with dpe.b. Moving a field between styles means changing its tag case, its read and this
        // call together.
        int size = super.a();
        if (this.key != null && !this.key.equals("")) {
            size += dpe.b(1, this.key);
        }
        if (this.profile != null) {
            size += dpe.b(2, this.profile);
        }
        if (this.settings != null) {
            size += dpe.b(3, this.settings);
        }
        if (this.primary != null) {
            size += dpe.b(4, this.primary);
        }
        if (this.secondary != null) {
            size += dpe.b(5, this.secondary);
        }
        if (this.tertiary != null) {
            size += dpe.b(6, this.tertiary);
        }
        if (this.meta != null) {
            size += dlp.c(7, this.meta);
        }
        if (this.extras != null) {
            size += dpe.b(8, this.extras);
        }
        if (this.history != null) {
            size += dpe.b(9, this.history);
        }
        if (this.device != null) {
            size += dpe.b(10, this.device);
        }
        if (this.locale != null) {
            size += dpe.b(11, this.locale);
        }
        if (this.session != null) {
            size += dpe.b(12, this.session);
        }
        if (this.network != null) {
            size += dlp.c(13, this.network);
        }
        if (this.audio != null) {
            size += dpe.b(14, this.audio);
        }
        if (this.stats != null) {
            size += dpe.b(15, this.stats);
        }
        if (this.errors != null) {
            size += dpe.b(16, this.errors);
        }
        if (this.battery != null) {
            size += dlp.c(17, this.battery);
        }
        if (this.sensor != null) {
            size += dlp.c(18, this.sensor);
        }
        if (this.location != null) {
            size += dpe.b(19, this.location);
        }
        if (this.storage != null) {
            size += dlp.c(20, this.storage);
        }
        if (this.camera != null) {
            size += dlp.c(21, this.camera);
        }
        if (this.summary != null) {
            size += dpe.b(22, this.summary);
        }
        if (this.extraInfo != null) {
            return size + dpe.b(23, this.extraInfo);
        }
        return size;
    }

    public static SettingScheme parseFrom(byte[] body) {
        // Parses the whole of body. A null body throws NullPointerException at body.length.
        return (SettingScheme) dpl.a(new SettingScheme(), body, body.length);
    }

    @Override
    public final dpl a(dpd input) {
        while (true) {
            // A tag of 0 ends parsing and returns the message as read so far.
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.key = input.c();
                    break;
                case 18:
                    // The instance is created only when the field is first seen. Later occurrences
                    // of field 2 are read into the same instance.
                    if (this.profile == null) {
                        this.profile = new SuggestionList();
                    }
                    input.a(this.profile);
                    break;
                case 26:
                    if (this.settings == null) {
                        this.settings = new Block();
                    }
                    input.a(this.settings);
                    break;
                case 34:
                    if (this.primary == null) {
                        this.primary = new ImeItemList();
                    }
                    input.a(this.primary);
                    break;
                case 42:
                    if (this.secondary == null) {
                        this.secondary = new ImeItemList();
                    }
                    input.a(this.secondary);
                    break;
                case 50:
                    if (this.tertiary == null) {
                        this.tertiary = new Block();
                    }
                    input.a(this.tertiary);
                    break;
                case 58:
                    // Replaced, not merged: a second field 7 discards the first one. The same
                    // holds for fields 13, 17, 18, 20 and 21.
                    this.meta = (IntArrayProto) input.a((dnl) IntArrayProto.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 66:
                    if (this.extras == null) {
                        this.extras = new Block();
                    }
                    input.a(this.extras);
                    break;
                case 74:
                    if (this.history == null) {
                        this.history = new Block();
                    }
                    input.a(this.history);
                    break;
                case 82:
                    if (this.device == null) {
                        this.device = new CandidateSettings();
                    }
                    input.a(this.device);
                    break;
                case 90:
                    if (this.locale == null) {
                        this.locale = new Block();
                    }
                    input.a(this.locale);
                    break;
                case 98:
                    if (this.session == null) {
                        this.session = new EntryList();
                    }
                    input.a(this.session);
                    break;
                case 106:
                    this.network = (CharHyperMessage) input.a((dnl) CharHyperMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 114:
                    if (this.audio == null) {
                        this.audio = new Block();
                    }
                    input.a(this.audio);
                    break;
                case 122:
                    if (this.stats == null) {
                        this.stats = new SegmentList();
                    }
                    input.a(this.stats);
                    break;
                // From field 16 on, the tag is above 127 and takes two varint bytes: 130 is
                // 16*8+2, up to 186 for 23*8+2.
                case 130:
                    if (this.errors == null) {
                        this.errors = new Block();
                    }
                    input.a(this.errors);
                    break;
                case 138:
                    this.battery = (IntHyperMessage) input.a((dnl) IntHyperMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 146:
                    this.sensor = (DecaMessage) input.a((dnl) DecaMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 154:
                    if (this.location == null) {
                        this.location = new PayloadHolder();
                    }
                    input.a(this.location);
                    break;
                case 162:
                    this.storage = (IntHexaMessage) input.a((dnl) IntHexaMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 170:
                    this.camera = (CharPentaMessage) input.a((dnl) CharPentaMessage.DEFAULT_INSTANCE.a(dmc.d.GET_PARSER, null));
                    break;
                case 178:
                    if (this.summary == null) {
                        this.summary = new Summary();
                    }
                    input.a(this.summary);
                    break;
                case 186:
                    if (this.extraInfo == null) {
                        this.extraInfo = new Block();
                    }
                    input.a(this.extraInfo);
                    break;
                default:
                    // Any tag not listed goes to super.a. When that returns false, parsing stops
                    // and the message is returned with the fields read so far.
                    if (super.a(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
