/*
 * Callback that casts its argument to PlayerEventListener3 and does nothing else. An argument of
 * another type throws ClassCastException.
 */
package unnamed;

final class NoOpConsumer7 implements ResultCallback6 {
    @Override // unnamed.ResultCallback6
    public final void accept(Object obj) {
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer7() {
    }
}
