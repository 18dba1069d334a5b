package unnamed;

// Marker interface bound to a Resettable type.
public interface BoundedHolder<T extends Resettable> {
}
