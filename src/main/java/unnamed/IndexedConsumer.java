/*
 * Casts each accepted object to AdEventListener6 and passes it the fixed constructor value through
 * onIndexedEvent.
 */
package unnamed;

final class IndexedConsumer implements Consumer2 {

    private final int value;

    @Override
    public final void accept(Object object) {
        ((AdEventListener6) object).onIndexedEvent(value);
    }

    IndexedConsumer(int i) {
        value = i;
    }
}
