package unnamed;

/** Collects the language tag of a data package while it is read, then makes its LanguageTag. */
public final class LanguageTagBuilder {
    private String languageTag;

    /** Forgets the tag set so far; build then gives the undefined language. */
    public LanguageTagBuilder reset() {
        languageTag = null;
        return this;
    }

    public LanguageTagBuilder setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
        return this;
    }

    public LanguageTag build() {
        return LanguageTag.parse(languageTag);
    }
}
