package unnamed;

public final class ExpansionOptions extends dmc<ExpansionOptions, dmc.a> implements dnh {
    public static final ExpansionOptions DEFAULT_INSTANCE = new ExpansionOptions();

    public int presenceBits;
    public dmk<String> items = (dmk<String>) (dmk) dnp.b;
    public String prefix = "";
    public long sequenceNumber;
    public dmh values = dmd.b;
    public boolean enabled = true;
    public int maxLength;

    static {
        dmc.H.put(ExpansionOptions.class, DEFAULT_INSTANCE);
    }

    private ExpansionOptions() {
    }


    public enum ExpansionMode implements dmf {
        NO_EXPANSION(0),
        PARTIAL_EXPANSION(1),
        FULL_EXPANSION(2);

        public final int number;

        ExpansionMode(int number) {
            this.number = number;
        }

        @Override
        public final int getNumber() {
            return number;
        }

        public static ExpansionMode forNumber(int number) {
            switch (number) {
                case 0:
                    return NO_EXPANSION;
                case 1:
                    return PARTIAL_EXPANSION;
                case 2:
                    return FULL_EXPANSION;
                default:
                    return null;
            }
        }

        public static final dmg<ExpansionMode> internalValueMap = new ExpansionModeMap();
        
    }


    @Override
    protected final Object a(dmc.d method, Object arg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                final Object[] objects = {"", "", "", "", "", "", "", ExpansionMode.internalValueMap};
                return new dnq(DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ExpansionOptions();
            }
            case 4: {
                return new dmc.a<>((float[][][][][][]) null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 6: {
                dnl parser = PARSER;
                if (parser == null) {
                    synchronized (ExpansionOptions.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new dkx<ExpansionOptions>(DEFAULT_INSTANCE);
                            PARSER = (dnl) parser;
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    public static volatile dnl<ExpansionOptions> PARSER;

}
