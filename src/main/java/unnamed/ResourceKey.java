package unnamed;

/**
 * A pack id paired with a string value.
 */
class ResourceKey extends PackIdValue {
    /**
     * The name is required, while the value may be null.
     */
    public final PackId name;
    public final String value;

    ResourceKey(PackId name, String value) {
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        this.value = value;
    }

    @Override
    public final PackId getName() {
        return name;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any PackIdValue, so equality holds across implementations with the same name and
        // value.
        if (!(o instanceof PackIdValue)) {
            return false;
        }
        PackIdValue that = (PackIdValue) o;
        return name.equals(that.getName())
                && (value == null ? that.getValue() == null : value.equals(that.getValue()));
    }

    @Override
    public int hashCode() {
        // Mixes the name hash with 1000003 before XORing in the value hash; a null value
        // contributes 0.
        int h = 1000003 * (name.hashCode() ^ 1000003);
        return (value == null ? 0 : value.hashCode()) ^ h;
    }
}
