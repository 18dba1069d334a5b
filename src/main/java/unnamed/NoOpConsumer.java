package unnamed;

/**
 * A null value also passes, because casting null succeeds.
 */
final class NoOpConsumer implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        // only checks the type of the value; nothing else is done with it
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer() {}
}
