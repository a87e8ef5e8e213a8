package unnamed;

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
    owner.suggestedFuture = FutureTransforms.transform(
        owner.entryManager.getSuggestedLanguagesAvailableForEnabling(),
        (ValueTransformer<List<LanguageTag>, List>) value ->
            owner.buildPreferences((Collection<LanguageTag>) value),
        MoreExecutors.directExecutor());
    FutureCallbacks.addCallback(
        owner.suggestedFuture, new SuggestedLanguagesCallback(owner, owner.suggestedFuture),
        TaskExecutors.ExecutorType.LOADING);

    owner.allFuture = FutureTransforms.transform(
        owner.entryManager.getLanguagesAvailableForEnabling(),
        new LanguageListSorter(owner),
        MoreExecutors.directExecutor());
    FutureCallbacks.addCallback(
        owner.allFuture, new AllLanguagesCallback(owner, owner.allFuture),
        TaskExecutors.ExecutorType.LOADING);
  }

  /**
   * Pending loads are cancelled if the manager stops being ready.
   */
  @Override
  public final void onNotReady() {
    owner.cancelLoads();
  }
}
