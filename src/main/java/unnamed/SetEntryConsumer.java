/*
 * Delivers a load-started event to one listener: accept casts its argument to MediaEventListener2
 * and passes 0, the dispatcher's media period id, and the captured request, schema and flags.
 */
package unnamed;

final class SetEntryConsumer implements ValueCallback3 {
    private final EventDispatcher4 owner;
    private final LoadRequest parameters;
    private final ExtensionSchema context;
    private final int flags;

    SetEntryConsumer(EventDispatcher4 dispatcher, LoadRequest request, ExtensionSchema schema, int flags) {
        this.owner = dispatcher;
        this.parameters = request;
        this.context = schema;
        this.flags = flags;
    }

    @Override
    public final void accept(Object o) {
        ((MediaEventListener2) o).onLoadStarted(0, owner.mediaPeriodId,
                parameters, context, flags);
    }
}
