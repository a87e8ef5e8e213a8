package unnamed;

import android.preference.Preference;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.MoreExecutors;
import java.util.Collection;
import java.util.List;

/**
 * Task that, once the entry manager is ready, loads the suggested and all
 * languages to be displayed.
 */
final class EntryManagerInitTask extends TaskRunner.Task {

  public final AddLanguageFragment owner;

  /**
   * @param args the arguments required for the task name.
   * @param owner the {@code AddLanguageFragment} instance.
   */
  EntryManagerInitTask(AddLanguageFragment owner, Object ...args) {
    super(args);
    this.owner = owner;
  }

  @Override
  public final void onReady() {
    // initTask is cleared so onStop does not stop this task again. cancelLoads drops any earlier
    // futures before the new ones replace them.
    stop();
    owner.initTask = null;
    owner.cancelLoads();

    AddLanguageFragment owner = this.owner;
    // The suggested list keeps the order the manager returns, with no sorting.
    owner.suggestedFuture = Futures.transform(
        owner.entryManager.getSuggestedLanguagesAvailableForEnabling(),
        (Function<List<LanguageTag>, List<Preference>>) value ->
            owner.buildPreferences((Collection<LanguageTag>) value),
        MoreExecutors.directExecutor());
    Futures.addCallback(
        owner.suggestedFuture, new SuggestedLanguagesCallback(owner, owner.suggestedFuture),
        TaskScheduler.ExecutorType.LOADING);

    owner.allFuture = Futures.transform(
        owner.entryManager.getLanguagesAvailableForEnabling(),
        new LanguageListSorter(owner),
        MoreExecutors.directExecutor());
    Futures.addCallback(
        owner.allFuture, new AllLanguagesCallback(owner, owner.allFuture),
        TaskScheduler.ExecutorType.LOADING);
  }

  /**
   * Pending loads are cancelled if the manager stops being ready.
   */
  @Override
  public final void onNotReady() {
    owner.cancelLoads();
  }
}
