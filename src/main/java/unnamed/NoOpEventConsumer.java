package unnamed;

/**
 * Any non-null argument that is not a PlayerEventListener3 throws ClassCastException.
 */
final class NoOpEventConsumer implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        // Only checks the type; nothing is forwarded.
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }
}
