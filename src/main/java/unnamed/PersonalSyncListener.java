package unnamed;

/**
 * Tells the language model facilitator about syncs of the personal dictionary.
 */
public final class PersonalSyncListener {
  public final PersonalDictStore store;
  public LanguageModelFacilitator facilitator;

  public PersonalSyncListener(PersonalDictStore store) {
    this.store = store;
  }
}
