/*
 * ResultCallback6 whose accept only casts the value to PlayerEventListener3 and does nothing more.
 */
package unnamed;

final class NoOpConsumer5 implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer5() {
    }
}
