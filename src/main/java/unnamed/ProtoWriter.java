/*
 * Callback that tells a MediaEventListener2 a load has completed, passing 0, the dispatcher's
 * periodId, the captured load request and the extension.
 */
package unnamed;

final class ProtoWriter implements ValueCallback3 {

    private final EventDispatcher4 dispatcher;

    private final LoadRequest loadRequest;

    private final ExtensionSchema extension;

    ProtoWriter(EventDispatcher4 dispatcher, LoadRequest loadRequest, ExtensionSchema extension) {
        this.dispatcher = dispatcher;
        this.loadRequest = loadRequest;
        this.extension = extension;
    }

    @Override
    public final void accept(Object obj) {
        ((MediaEventListener2) obj).onLoadCompleted(0, this.dispatcher.periodId, this.loadRequest, this.extension);
    }
}
