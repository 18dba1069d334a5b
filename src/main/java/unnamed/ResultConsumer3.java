package unnamed;

/**
 * Adapts Callback9 to SourceResult: each received ViewEvent2 has its value field forwarded to the
 * wrapped callback's accept.
 */
public final class ResultConsumer3 implements Callback9 {
    private final SourceResult callback;

    public ResultConsumer3(SourceResult callback2) {
        this.callback = callback2;
    }

    @Override
    public final void onResultReceived(ViewEvent2 viewEvent) {
        this.callback.accept(viewEvent.value);
    }
}
