/*
 * Lists the log events for activating, keyboard-activating and deactivating the translate
 * extension.
 */
package unnamed;

public enum ExtensionTranslateEvent implements ExtensionLogEvent {
  EXT_TRANSLATE_ACTIVATE,
  EXT_TRANSLATE_KB_ACTIVATE,
  EXT_TRANSLATE_DEACTIVATE
}
