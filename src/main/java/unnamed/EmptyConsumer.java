/*
 * accept only casts its argument to PlayerEventListener3, throwing ClassCastException for any
 * other type.
 */
package unnamed;

final class EmptyConsumer implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 playerEventListener = (PlayerEventListener3) obj;
    }

    public EmptyConsumer() {
    }
}
