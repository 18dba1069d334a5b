/*
 * Turns each StreamProtocol.Event for a remote call into a signal on a TaskStreamSource, mirroring
 * the type codes SubscriptionObserver writes; value payloads are cast to the TypeToken2's first
 * generic argument.
 */
package unnamed;

import android.os.RemoteException;

import java.lang.reflect.ParameterizedType;

final class SendResultCallback implements ResultListener<ValueHolder2<StreamProtocol.Event>> {
    final RemoteRequest request;
    final TaskStreamSource subscriber;
    final TypeToken2 typeToken;

    SendResultCallback(RemoteRequest request, TaskStreamSource source, TypeToken2 typeToken) {
        this.request = request;
        this.subscriber = source;
        this.typeToken = typeToken;
    }

    @Override // unnamed.ResultListener
    public void onResult(ValueHolder2<StreamProtocol.Event> valueHolder) {
        StreamProtocol.Event value = valueHolder.getValue();
        // type: 2 = subscribed, 1 = failure, 3 = complete, anything else carries the next value
        if (value.type == 2) {
            // The payload is the sender's holder id as a Long, combined with the request to build
            // the subscription.
            this.subscriber.onSubscribe(RemoteSubscription.create(this.request, this.subscriber, (Long) value.payload.cast(Long.class)));
            return;
        }
        if (value.type == 1) {
            this.subscriber.onException((RemoteException) value.payload.cast(RemoteException.class));
            return;
        }
        if (value.type == 3) {
            this.subscriber.onComplete();
            return;
        }
        // A token for TaskStream<String> yields String as the cast target; a raw,
        // non-parameterized token produces an error event instead of a value.
        ParameterizedType parameterizedType = this.typeToken.getType() instanceof ParameterizedType ? (ParameterizedType) this.typeToken.getType() : null;
        if (parameterizedType != null && parameterizedType.getActualTypeArguments()[0] != null) {
            this.subscriber.onNext(value.payload.cast(parameterizedType.getActualTypeArguments()[0]));
        } else {
            this.subscriber.onException(new IllegalArgumentException("TaskStream type error"));
        }
    }
}
