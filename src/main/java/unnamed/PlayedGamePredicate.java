/*
 * Matches an object only when it is a ForwardingSink whose wrapped sink equals the EventListener3
 * captured at construction.
 */
package unnamed;

final class PlayedGamePredicate implements Filter {
    private final EventListener3 bufferedRendererSink;

    PlayedGamePredicate(EventListener3 eventListener3) {
        this.bufferedRendererSink = eventListener3;
    }

    @Override
    public boolean apply(Object obj) {
        // Objects that aren't EventListener3 throw ClassCastException here; EventListener3 values
        // that aren't ForwardingSink return false.
        EventListener3 eventListener3 = (EventListener3) obj;
        return (eventListener3 instanceof ForwardingSink) && ((ForwardingSink) eventListener3).getSink().equals(this.bufferedRendererSink);
    }
}
