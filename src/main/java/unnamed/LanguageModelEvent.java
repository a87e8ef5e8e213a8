package unnamed;

/**
 * These are events reported through LoggableEvent for input context checks, blacklisted
 * candidates, and the language model download and install steps.
 */
public enum LanguageModelEvent implements LoggableEvent {
  // An event for a state where the input context failed validation.
  INPUT_CONTEXT_VALIDATION_ERROR,

  // The information regarding this candidate was blacklisted.
  CANDIDATE_BLACKLISTED,

  // An event for a state where LM is successfully installed
  LM_DICTIONARY_INSTALL_SUCCEED,

  // An event for a state where LM installation is failed
  LM_DICTIONARY_INSTALL_FAILED,

  // An event for a state where LM is successfully downloaded
  LM_DICTIONARY_DOWNLOADED,

  // An event for a state where LM metadata is successfully downloaded
  LM_METADATA_DOWNLOAD_SUCCEED,

  // An event for a state where LM metadata downloading is failed
  LM_METADATA_DOWNLOAD_FAILED,
}
