package unnamed;

import android.inputmethodservice.InputMethodService;

/**
 * Custom event for keeping track of keyboard changes.
 */
public final class KeyboardChangedEvent implements EventSource {

  // 0 clears the definition, 1 sets a new definition.
  public final int action;
  public final InputMethodService definition;

  /**
   * Shared clearing event: action 0 with a null definition.
   */
  public static final KeyboardChangedEvent EMPTY =
      new KeyboardChangedEvent(0, null);

  private KeyboardChangedEvent(int action, InputMethodService definition) {
    this.action = action;
    this.definition = definition;
  }

  /**
   * Posts keyboard change event to to bus with given info.
   */
  public static void post(InputMethodService definition) {
    EventBus.getInstance().post(
        new KeyboardChangedEvent(1, definition));
  }

  /**
   * Adds an empty definition to the bus to clear any associated values.
   */
  public static void clear() {
    EventBus.getInstance().post(EMPTY);
  }

  /**
   * Gets the definition posted to the bus.
   */
  public static InputMethodService getDefinition() {
    // Reads the definition from the last KeyboardChangedEvent on the bus; the clearing event
    // carries null.
    KeyboardChangedEvent event = EventBus.getInstance().getLast(KeyboardChangedEvent.class);
    return (event != null) ? event.definition : null;
  }

  /**
   * Subscriber which only handles events that set a keyboard definition.
   */
  public static class DefinitionSubscriber implements EventBus.Subscriber {

    @Override
    public final void onEvent(EventSource event) {
      // The cast assumes this subscriber is registered only for KeyboardChangedEvent.
      KeyboardChangedEvent keyboardChangedEvent = (KeyboardChangedEvent) event;
      // Clearing events and null definitions are dropped, so onDefinitionChanged never receives
      // null.
      if (keyboardChangedEvent.action == 1
          && keyboardChangedEvent.definition != null) {
        onDefinitionChanged(keyboardChangedEvent.definition);
      }
    }

    /**
     * Handles keyboard change events.
     */
    public void onDefinitionChanged(InputMethodService definition) {
    }
  }

}
