package unnamed;

public interface Listener2 {
    /**
     * The default does nothing, so implementers override it only for events they handle.
     */
    default void onEvent(Event event) {
    }
}
