/*
 * Binds a c7 source so that each accepted object, cast to AdEventListener, receives an event
 * carrying that source.
 */
package unnamed;

final class ConsumerBinder implements ObjectConsumer {
    private final com.google.android.gms.internal.ads.c7 source;

    ConsumerBinder(com.google.android.gms.internal.ads.c7 source) {
        this.source = source;
    }

    @Override
    public final void accept(Object o) {
        ((AdEventListener) o).onEvent(this.source);
    }
}
