/*
 * Casts each result to PlayerEventListener3, so any other type throws ClassCastException; nothing
 * else is done.
 */
package unnamed;

final class ObjectConsumer implements ResultCallback6 {
    @Override
    public final void onResult(Object player3) {
        PlayerEventListener3 playerEventListener3 = (PlayerEventListener3) player3;
    }

    public ObjectConsumer() {}
}
