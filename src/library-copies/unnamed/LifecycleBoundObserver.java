/*
 * Ties a selectable node to a lifecycle owner, keeping the node selected while the owner is at
 * least STARTED and unregistering it once the owner is destroyed.
 */
package unnamed;

final class LifecycleBoundObserver extends SelectableNode implements EventListener {
    public final LifecycleRegistry registry;
    public final LifecycleOwner lifecycleOwner;

    LifecycleBoundObserver(LifecycleRegistry host, LifecycleOwner lifecycleOwner, SelectableNode.Host selectionChangeHost) {
        super(host, selectionChangeHost);
        this.registry = host;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    final boolean isEnabled() {
        // True for STARTED and RESUMED, false for INITIALIZED, CREATED and DESTROYED.
        return this.lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Checked before selection is recomputed, so a destroyed owner is removed rather than just
        // deselected.
        if (this.lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            this.registry.removeObserver(this.host);
        } else {
            this.setSelected(this.isEnabled());
        }
    }

    @Override
    final boolean matches(LifecycleOwner owner) {
        // Compares identity, so an equal but distinct owner does not match.
        return this.lifecycleOwner == owner;
    }

    @Override
    final void reset() {
        this.lifecycleOwner.getLifecycle().removeObserver(this);
    }
}
