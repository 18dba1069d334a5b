/*
 * Captures callback data, a tag and a start/end pair, so that a later result sink can be handed to
 * one of two static methods on yads.CallbackDispatcher: kind 0 selects dispatchPrimary and any
 * other value selects dispatchSecondary.
 */
package unnamed;

public final class DelegatingConsumer implements yads.ResultConsumer {
    public final int kind;
    public final yads.CallbackData key;
    public final String tag;
    /**
     * start and end are passed through unchanged; their order is not checked here.
     */
    public final long start;
    public final long end;

    public DelegatingConsumer(yads.CallbackData key, String tag, long start, long end, int i) {
        this.kind = i;
        this.key = key;
        this.tag = tag;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                yads.CallbackData data = this.key;
                String tag = this.tag;
                long start = this.start;
                long end = this.end;
                // The argument must be a yads.ResultSink; any other type throws ClassCastException
                // before dispatch.
                yads.ResultSink sink = (yads.ResultSink) obj;
                yads.CallbackDispatcher.dispatchPrimary(data, tag, start, end, sink);
                return;
            default:
                yads.CallbackData data2 = this.key;
                String tag2 = this.tag;
                long start2 = this.start;
                long end2 = this.end;
                yads.ResultSink sink2 = (yads.ResultSink) obj;
                yads.CallbackDispatcher.dispatchSecondary(data2, tag2, start2, end2, sink2);
                return;
        }
    }
}
