/*
 * Reports each pack state change to analytics listeners. accept resolves the changed pack's file
 * store path and dispatches a PackChangedNotifier carrying the key, the pack, that path and the
 * new state.
 */
package unnamed;

final class PackChangeListener implements IndexedConsumer {
  public final Superpacks superpacks;

  PackChangeListener(Superpacks superpacks) {
    this.superpacks = superpacks;
  }

  @Override
  public final void accept(Object pack, int newState) {
    // The diff hands over an untyped object, so anything other than a ResourcePack fails here with
    // ClassCastException.
    ResourcePack resourcePack = (ResourcePack) pack;
    PackId key = resourcePack.key();
    final String methodName = superpacks.fileStore.pathOf(key);
    final PackChangedNotifier action =
        new PackChangedNotifier(key, resourcePack, methodName, newState);
    superpacks.analyticsListeners.dispatchAll(action);
  }
}
