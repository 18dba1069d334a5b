/*
 * Accepts a PlayerEventListener3 and ignores it, though the cast still rejects other types.
 */
package unnamed;

final class NoOpConsumer2 implements ResultCallback6 {
    public final void accept(Object obj) {
        PlayerEventListener3 eventListener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer2() {}
}
