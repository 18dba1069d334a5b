/*
 * Callback whose accept only casts its argument to PlayerEventListener3 and does nothing else.
 */
package unnamed;

final class EmptyValueConsumer implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 listener = (PlayerEventListener3) obj;
    }

    public EmptyValueConsumer() {
    }
}
