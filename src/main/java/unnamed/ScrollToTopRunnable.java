/*
 * Posted after search results are shown; moves the list to its first item after the header, or
 * does nothing without a list view.
 */
package unnamed;

/**
 * Scrolls to top of preference list view.
 */
final class ScrollToTopRunnable implements Runnable {

  public final AddLanguageFragment owner;

  ScrollToTopRunnable(AddLanguageFragment owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    AddLanguageFragment owner = this.owner;
    if (owner.listView != null) {
      owner.listView.setSelectionAfterHeaderView();
    }
  }
}
