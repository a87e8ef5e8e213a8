/*
 * Tracks one node's selected flag and keeps the parent's selectedCount in step with it.
 * setSelected changes the count by one only when the flag actually flips. It calls onFirstSelected
 * when the count leaves zero and onAllDeselected when it returns to zero. It also registers the
 * node with the parent each time it becomes selected.
 */
package unnamed;

abstract class SelectableNode {
    public final InputMethodHost parent;
    public final SelectionHost host;
    public int slot;
    public boolean selected;
    
    abstract boolean isEnabled();
    
    /**
     * By default a node matches nothing; subclasses can override this to test against the state
     * provider.
     */
    boolean matches(final SuperpacksStateProvider superpacksStateProvider) {
        return false;
    }
    
    /**
     * Example: with the parent count at 0, setSelected(true) raises it to 1, calls onFirstSelected
     * and then register. A later setSelected(false) drops the count to 0 and calls
     * onAllDeselected.
     */
    final void setSelected(final boolean value) {
        final int step = 1;
        // Passing the current value again is a no-op, so the count never counts the same node
        // twice.
        if (value != this.selected) {
            this.selected = value;
            // Emptiness is sampled before the count changes, so onFirstSelected fires only on the
            // 0-to-1 transition.
            final int wasEmpty = (this.parent.selectedCount == 0) ? 1 : 0;
            final InputMethodHost parent = this.parent;
            parent.selectedCount += (this.selected ? step : -step);
            if (wasEmpty != 0 && this.selected) {
                this.parent.onFirstSelected();
            }
            if (this.parent.selectedCount == 0 && !this.selected) {
                this.parent.onAllDeselected();
            }
            if (this.selected) {
                this.parent.register(this);
            }
        }
    }
    
    SelectableNode(final InputMethodHost parent, final SelectionHost host) {
        this.parent = parent;
        this.slot = -1;
        this.host = host;
    }
    
    void reset() {
    }
}
