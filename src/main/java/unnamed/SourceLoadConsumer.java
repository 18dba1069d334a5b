/*
 * Consumer that passes a media load event to the MediaSourceEventListener it receives. It carries
 * a dispatcher, a request and a third argument captured at construction, and the selector picks
 * which of two dispatcher statics handles the event.
 */
package unnamed;

import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class SourceLoadConsumer implements ValueConsumer2 {
    public final int selector;
    public final MediaSourceEventListener.EventDispatcher source;
    public final DataSpecRequest callback;
    public final BubbleManager2 listener;

    public SourceLoadConsumer(MediaSourceEventListener.EventDispatcher eventDispatcher, DataSpecRequest dataSpecRequest, BubbleManager2 bubbleManager2, int i) {
        this.selector = i;
        this.source = eventDispatcher;
        this.callback = dataSpecRequest;
        this.listener = bubbleManager2;
    }

    @Override // unnamed.ValueConsumer2
    public final void accept(Object obj) {
        int i = this.selector;
        // The argument must be a MediaSourceEventListener, or the cast throws ClassCastException.
        MediaSourceEventListener eventListener = (MediaSourceEventListener) obj;
        // Selector 0 calls f, and every other value calls g, with the same four arguments.
        switch (i) {
            case 0:
                MediaSourceEventListener.EventDispatcher.f(this.source, this.callback, this.listener, eventListener);
                return;
            default:
                MediaSourceEventListener.EventDispatcher.g(this.source, this.callback, this.listener, eventListener);
                return;
        }
    }
}
