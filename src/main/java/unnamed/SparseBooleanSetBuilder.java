/*
 * One-shot builder: addFlag records keys as true, and build wraps the array in a SparseBoolSet.
 * Both calls fail the state check once build has run.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseBooleanSetBuilder {
	private boolean built;

	private final SparseBooleanArray flags = new SparseBooleanArray();

	public final SparseBooleanSetBuilder addFlag(int i) {
		StateChecks.checkState(!built);
		flags.append(i, true);
		return this;
	}

	public final SparseBoolSet build() {
		StateChecks.checkState(!built);
		built = true;
		return new SparseBoolSet(flags);
	}
}
