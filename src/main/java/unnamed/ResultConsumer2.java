package unnamed;

final class ResultConsumer2 implements ResultCallback6 {
    /**
     * Throws ClassCastException for any other type; a null argument passes.
     */
    @Override // unnamed.ResultCallback6
    public final void accept(Object obj) {
        // Only checks the argument's type; nothing else is done with it.
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public ResultConsumer2() {
    }
}
