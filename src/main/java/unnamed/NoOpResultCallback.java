package unnamed;

final class NoOpResultCallback implements ResultCallback6
{
    /**
     * Null passes; any other type throws ClassCastException.
     */
    @Override
    public final void accept(final Object o) {
        // Only checks the argument type; nothing else is done with it
        final PlayerEventListener3 playerEventListener3 = (PlayerEventListener3) o;
    }

    public NoOpResultCallback() {
    }
}
