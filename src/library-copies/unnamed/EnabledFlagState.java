/*
 * A vector path whose canInterpolate always returns true, keeping the copy constructor.
 */
package unnamed;

final class EnabledFlagState extends VectorPath {

	public EnabledFlagState() {
	}

	public EnabledFlagState(EnabledFlagState state) {
		super(state);
	}

	@Override
	public final boolean canInterpolate() {
		return true;
	}

}
