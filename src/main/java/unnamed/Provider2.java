package unnamed;

/** A factory of the dependency graphs: a Provider4 built by a static create(...) from other providers. */
public interface Provider2<T> extends Provider4<T> {
}
