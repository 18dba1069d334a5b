/*
 * Adapts task streams to a remote event channel: send feeds incoming events into a new local
 * stream through SendResultCallback, and handle subscribes a SubscriptionObserver to a local
 * stream to forward its signals.
 */
package unnamed;

public class RemoteTaskAdapter implements RemoteCallAdapter {
    @Override // unnamed.RemoteCallAdapter
    public RemoteTaskStream send(RemoteRequest request, AwaitableRequest<StreamProtocol.Event> awaitableRequest, TypeToken2 typeToken) {
        TaskStreamSource source = new TaskStreamSource<>(null);
        awaitableRequest.setResultCallback(new SendResultCallback(request, source, typeToken));
        return source.getTaskStream();
    }

    @Override // unnamed.RemoteCallAdapter
    public IdentifiedHolder<ServiceHolder> handle(Object obj, RequestSender requestSender) {
        RemoteTaskStream taskStream = (RemoteTaskStream) obj;
        // The holder starts empty; the observer's onSubscribe later puts the disposable service
        // into it.
        IdentifiedHolder<ServiceHolder> identifiedHolder = new IdentifiedHolder<>(new ServiceHolder<>(null));
        taskStream.subscribe(new SubscriptionObserver(identifiedHolder, requestSender));
        return identifiedHolder;
    }
}
