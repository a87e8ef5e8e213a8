/*
 * Kinds of mutable dictionary. The ordinals double as indexes into the factory's enroll preference
 * keys and enable flags.
 */
package unnamed;

public enum DictionaryType {
    NEW_WORDS_DICTIONARY,
    CONTACTS_DICTIONARY,
    USER_DICTIONARY,
    SHORTCUTS_DICTIONARY
}
