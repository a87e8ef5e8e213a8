/*
 * Maps a list of SoftKeyProperties to a list of entries built by the owning EntryManager, one per
 * soft key and in the same order. Each entry gets the shared LanguageTag and the config that
 * rootProvider resolves from the key's subKeys.configKey.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.ArrayList;
import java.util.List;

final class EntryListMapper implements Function {

  public final EntryManager owner;
  public final ConfigSource rootProvider;
  public final LanguageTag scheduler;

  EntryListMapper(EntryManager owner, ConfigSource rootProvider,
      LanguageTag scheduler) {
    this.owner = owner;
    this.rootProvider = rootProvider;
    this.scheduler = scheduler;
  }

  @Override
  public final Object apply(Object o) {
    List softKeys = (List) o;
    // A null or empty input list yields null, not an empty list.
    if (softKeys != null && !softKeys.isEmpty()) {
      List result = new ArrayList<>();
      for (SoftKeyProperties softKey : (List<SoftKeyProperties>) softKeys) {
        result.add(owner.createEntry(softKey, scheduler,
            rootProvider.resolve(softKey.subKeys.configKey)));
      }
      return result;
    }
    return null;
  }
}
