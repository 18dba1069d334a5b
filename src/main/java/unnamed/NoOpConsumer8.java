package unnamed;

final class NoOpConsumer8 implements ResultCallback6 {
    public NoOpConsumer8() {
    }

    /**
     * A non-null argument of another type throws ClassCastException.
     */
    @Override // unnamed.ResultCallback6
    public final void accept(Object obj) {
        // Only casts the argument; nothing else is done with it
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }
}
