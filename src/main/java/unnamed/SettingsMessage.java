package unnamed;

/**
 * Nine fields. Defaults (0, false, empty string, empty array) and null array slots are never
 * written.
 */
public final class SettingsMessage extends dpf<SettingsMessage> {

    /** Field 1: mode */
    public int mode;

    /** Field 2: tags */
    public String[] tags;

    /** Field 3: rules */
    public ThemeProperties[] rules;

    /** Field 4: title */
    public String title;

    /** Field 5: groups */
    public LocalizedString[] groups;

    /** Field 6: enabled */
    public boolean enabled;

    /** Field 7: description */
    public String description;

    /** Field 8: required */
    public boolean required;

    /** Field 9: hidden */
    public boolean hidden;

    public SettingsMessage() {
        this.mode = 0;
        this.tags = dpn.c;
        this.rules = new ThemeProperties[0];
        this.title = "";
        this.groups = new LocalizedString[0];
        this.enabled = false;
        this.description = "";
        this.required = false;
        this.hidden = false;
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    @Override
    public final void a(dpe output)
            throws cbo, dlp.c {
        // Every condition here must mirror the one in a(), so the computed size equals the bytes
        // written.
        if (mode != 0) {
            output.b(1, mode);
        }
        if (tags != null && tags.length > 0) {
            for (String element : tags) {
                if (element != null) {
                    output.a(2, element);
                }
            }
        }
        if (rules != null && rules.length > 0) {
            for (ThemeProperties element : rules) {
                if (element != null) {
                    output.a(3, element);
                }
            }
        }
        if (title != null && !title.equals("")) {
            output.a(4, title);
        }
        if (groups != null && groups.length > 0) {
            for (LocalizedString element : groups) {
                if (element != null) {
                    output.a(5, element);
                }
            }
        }
        if (enabled) {
            output.a(6, enabled);
        }
        if (description != null && !description.equals("")) {
            output.a(7, description);
        }
        if (required) {
            output.a(8, required);
        }
        if (hidden) {
            output.a(9, hidden);
        }
        super.a(output);
    }

    @Override
    protected final int a() {
        int size = super.a();
        if (mode != 0) {
            size += dpe.d(1, mode);
        }
        if (tags != null && tags.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (String element : tags) {
                if (element != null) {
                    dataCount++;
                    dataSize += dpe.a(element);
                }
            }
            // Field 2's tag, 18, fits in one byte, so each non-null string adds 1 byte of tag to
            // its encoded length. For example, three strings add 3.
            size = size + dataSize + (dataCount * 1);
        }
        if (rules != null && rules.length > 0) {
            for (ThemeProperties element : rules) {
                if (element != null) {
                    size += dlp.c(3, element);
                }
            }
        }
        if (title != null && !title.equals("")) {
            size += dpe.b(4, title);
        }
        if (groups != null && groups.length > 0) {
            for (LocalizedString element : groups) {
                if (element != null) {
                    size += dlp.c(5, element);
                }
            }
        }
        if (enabled) {
            // A boolean value takes one byte on the wire, hence the + 1. The same holds for fields
            // 8 and 9.
            size += dpe.b(6) + 1;
        }
        if (description != null && !description.equals("")) {
            size += dpe.b(7, description);
        }
        if (required) {
            size += dpe.b(8) + 1;
        }
        if (hidden) {
            size += dpe.b(9) + 1;
        }
        return size;
    }

    public static SettingsMessage parseFrom(byte[] data) {
        // Parses the whole array. data must not be null, because its length is read.
        return (SettingsMessage) dpl.a(new SettingsMessage(), data, data.length);
    }

    @Override
    public final dpl a(dpd input) {
        int tag;
        while (true) {
            tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (super.a(input, tag)) {
                        break;
                    }
                    return this;
                // Tag 8 is field 1 as a varint: (1 << 3) | 0. Booleans use 48, 64 and 72 the same
                // way.
                case 8:
                    this.mode = input.d();
                    continue;
                case 18:
                    // Strings are appended after existing tags. input.a() reads the tag between
                    // them, and after the last string the outer loop reads the next one.
                    int repeatedFieldIndex = dpn.a(input, 18);
                    int fieldIndex = tags == null ? 0 : tags.length;
                    String[] newArray = new String[repeatedFieldIndex + fieldIndex];
                    if (fieldIndex != 0) {
                        System.arraycopy(tags, 0, newArray, 0, fieldIndex);
                    }
                    while (fieldIndex < newArray.length - 1) {
                        newArray[fieldIndex] = input.c();
                        input.a();
                        fieldIndex++;
                    }
                    newArray[fieldIndex] = input.c();
                    tags = newArray;
                    continue;
                case 26:
                    // Each element is the value input.a(...) returns when given the parser,
                    // instead of being read into a new instance as in Container.
                    int repeatedFieldIndex2 = dpn.a(input, 26);
                    int fieldIndex2 = rules == null ? 0 : rules.length;
                    ThemeProperties[] newArray2 = new ThemeProperties[repeatedFieldIndex2 + fieldIndex2];
                    if (fieldIndex2 != 0) {
                        System.arraycopy(rules, 0, newArray2, 0, fieldIndex2);
                    }
                    while (fieldIndex2 < newArray2.length - 1) {
                        newArray2[fieldIndex2] = (ThemeProperties) input.a(
                                (dnl) ThemeProperties.parser.a(dmc.d.GET_PARSER, null));
                        input.a();
                        fieldIndex2++;
                    }
                    newArray2[fieldIndex2] = (ThemeProperties) input.a(
                            (dnl) ThemeProperties.parser.a(dmc.d.GET_PARSER, null));
                    rules = newArray2;
                    continue;
                case 34:
                    this.title = input.c();
                    continue;
                // Field 5 (tag 42) grows the same way: the new length is the existing count plus
                // the count read.
                case 42:
                    int repeatedFieldIndex3 = dpn.a(input, 42);
                    int fieldIndex3 = groups == null ? 0 : groups.length;
                    LocalizedString[] newArray3 = new LocalizedString[repeatedFieldIndex3 + fieldIndex3];
                    if (fieldIndex3 != 0) {
                        System.arraycopy(groups, 0, newArray3, 0, fieldIndex3);
                    }
                    while (fieldIndex3 < newArray3.length - 1) {
                        newArray3[fieldIndex3] = (LocalizedString) input.a(
                                (dnl) LocalizedString.parser.a(dmc.d.GET_PARSER, null));
                        input.a();
                        fieldIndex3++;
                    }
                    newArray3[fieldIndex3] = (LocalizedString) input.a(
                            (dnl) LocalizedString.parser.a(dmc.d.GET_PARSER, null));
                    groups = newArray3;
                    continue;
                case 48:
                    this.enabled = input.b();
                    continue;
                case 58:
                    this.description = input.c();
                    continue;
                case 64:
                    this.required = input.b();
                    continue;
                case 72:
                    this.hidden = input.b();
                    continue;
            }
        }
    }
}
