/*
 * ResultCallback6 whose accept expects a PlayerEventListener3 argument; any other type throws
 * ClassCastException.
 */
package unnamed;

final class EventConsumer implements ResultCallback6 {
    @Override
    public final void accept(Object obj) {
        PlayerEventListener3 playerEventListener3 = (PlayerEventListener3) obj;
    }

    public EventConsumer() {
    }
}
