package unnamed;

/** What a key's data is for: to be decoded by the ime, or committed as it is. */
public enum KeyIntention {
    DECODE,
    COMMIT;

    /** The form stored in a KeyData, so that equal intentions compare equal. */
    public KeyIntention canonical() {
        return this;
    }
}
