package unnamed;

import io.reactivex.functions.Consumer;

/**
 * One Consumer class serving many call sites: caseId picks the target, and payload is the
 * captured receiver or handler passed as its first argument. The case ids that nothing of the tree
 * constructs stand in CallbackConsumerOtherCases.
 */
public final class CallbackConsumer implements Consumer {
    public final int caseId;
    public final Object payload;

    /**
     * Arguments come as payload then caseId, the reverse of the field order.
     */
    public CallbackConsumer(Object obj, int i) {
        this.caseId = i;
        this.payload = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Both values are fixed at construction. Casts happen only here, so a payload that does
        // not match its caseId fails with ClassCastException when accept runs, not when the
        // consumer is built.
        int i = this.caseId;
        Object obj2 = this.payload;
        switch (i) {
            // Case numbers are shared with every place that builds this consumer; renumbering one
            // changes which handler existing constructions reach. The default casts obj to
            // Throwable, so it suits error channels only.
            default:
                SecondTabViewModel2.deliverError((SecondTabViewModel2) obj2, (Throwable) obj);
                return;
        }
    }
}
