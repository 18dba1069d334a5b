/*
 * Forwards a local stream's subscribe, value, failure and completion signals through a
 * RequestSender as StreamProtocol.Event messages, with the type codes SendResultCallback reads. On
 * subscribe it also wraps the handle in a DisposableService inside the shared holder.
 */
package unnamed;

import android.os.RemoteException;

final class SubscriptionObserver implements CompletionAction<Object> {
    final IdentifiedHolder holder;
    final RequestSender sender;

    SubscriptionObserver(IdentifiedHolder identifiedHolder, RequestSender requestSender) {
        this.holder = identifiedHolder;
        this.sender = requestSender;
    }

    @Override // unnamed.CompletionAction
    public void onSubscribe(DisposableHandle disposableHandle) {
        ((ServiceHolder) this.holder.get()).setService(new DisposableService(disposableHandle));
        StreamProtocol.Event event = new StreamProtocol.Event();
        // The holder's id, not the handle, is sent; the receiving side builds its subscription
        // from it.
        event.payload = new CastableValue<>(Long.valueOf(this.holder.id()));
        event.type = 2;
        this.sender.call(event);
    }

    @Override // unnamed.CompletionAction
    public void onNext(Object obj) {
        StreamProtocol.Event event = new StreamProtocol.Event();
        // type is left unset; SendResultCallback treats any type other than 1, 2 or 3 as a value.
        event.payload = new CastableValue<>(obj);
        this.sender.call(event);
    }

    @Override // unnamed.CompletionAction
    public void onFailure(Exception exc) {
        StreamProtocol.Event event = new StreamProtocol.Event();
        event.payload = new CastableValue<>(new RemoteException(exc.getMessage()));
        event.type = 1;
        this.sender.call(event);
    }

    @Override // unnamed.CompletionAction
    public void onComplete() {
        StreamProtocol.Event event = new StreamProtocol.Event();
        event.payload = new CastableValue<>(null);
        event.type = 3;
        this.sender.call(event);
    }
}
