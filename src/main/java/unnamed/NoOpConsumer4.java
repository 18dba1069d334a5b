/*
 * ResultCallback6 whose accept only casts its argument to PlayerEventListener3 and calls nothing
 * on it.
 */
package unnamed;

final class NoOpConsumer4 implements ResultCallback6 {
    @Override // unnamed.ResultCallback6
    public final void accept(Object obj) {
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public NoOpConsumer4() {
    }
}
