/*
 * Accepts a value, casts it to PlayerEventListener3 and does nothing else; a value of another type
 * throws ClassCastException.
 */
package unnamed;

final class NoOpConsumer6 implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 playerEventListener3 = (PlayerEventListener3) obj;
    }

    public NoOpConsumer6() {}
}
