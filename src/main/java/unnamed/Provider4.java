package unnamed;

/** Supplies a value on each call; the bindings of the dependency graphs are wired from these. */
public interface Provider4<T> {
    T get();
}
