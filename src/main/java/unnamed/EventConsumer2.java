package unnamed;

final class EventConsumer2 implements ResultCallback6 {
    /**
     * A non-PlayerEventListener3 argument throws ClassCastException; null passes.
     */
    @Override // unnamed.ResultCallback6
    public final void accept(Object obj) {
        // only checks the type; nothing else is done with the event
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public EventConsumer2() {}
}
