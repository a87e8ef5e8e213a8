/*
 * Broadcasts a list of input method entries over the EventBus: post wraps the list in an event,
 * and registered EntriesListener subclasses receive it through onEntries.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;

import java.util.List;

public class InputMethodEntriesEvent implements EventSource {

  public final List<IInputMethodEntry> entries;

  public static void post(List<IInputMethodEntry> entries) {
    EventBus.getInstance().post(new InputMethodEntriesEvent(entries));
  }

  private InputMethodEntriesEvent(List<IInputMethodEntry> entries) {
    // The Guava copy keeps later changes to the caller's list from reaching listeners; a null
    // element throws NullPointerException.
    this.entries = ImmutableList.copyOf(entries);
  }

  public abstract static class EntriesListener implements EventBus.Listener {
    public final void register() {
      EventBus.getInstance().register(this, InputMethodEntriesEvent.class);
    }

    @Override
    public final void onEvent(EventSource event) {
      onEntries(((InputMethodEntriesEvent) event).entries);
    }

    public abstract void onEntries(List<IInputMethodEntry> entries);
  }
}
