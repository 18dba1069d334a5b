/*
 * Supplies the immutable empty Set. get delegates to the static emptySet, so code without an
 * instance gets the same result.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider2 implements Provider2 {
	private final SetFilterConfig source;

	private EmptySetProvider2(SetFilterConfig config) {
		this.source = config;
	}

	public static EmptySetProvider2 create(SetFilterConfig config) {
		return new EmptySetProvider2(config);
	}

	public static Set emptySet(SetFilterConfig config) {
		// Collections.emptySet never returns null, so the check that follows cannot fail.
		Set set = Collections.emptySet();
		Preconditions4.checkNotNullReturn(set);
		return set;
	}

	@Override
	public final Object get() {
		return emptySet(source);
	}
}
