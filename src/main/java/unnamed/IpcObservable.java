/*
 * Holds the parameters of one IPC request and passes them unchanged to IpcClient on subscription.
 * A single-value emitter goes through doRequestMaybe and a stream subscriber through
 * doRequestObservable. Each subscribe call invokes the client again with the same channel, id,
 * timeout and action.
 */
package unnamed;

import com.misadex.ipspace.ipc.client.IpcClient;

public final class IpcObservable implements SubscribableSource, EmitterSource {
    public final String action;
    public final IpcClient client;
    public final String channel;
    public final int channelId;
    public final int timeout;

    @Override
    public void subscribe(SingleEmitter emitter) {
        IpcClient.doRequestMaybe(this.client, this.channel, this.channelId, this.timeout, this.action, emitter);
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        IpcClient.doRequestObservable(this.client, this.channel, this.channelId, this.timeout, this.action, subscriber);
    }

    public IpcObservable(IpcClient client, String channel, int channelId, int timeout, String action) {
        this.client = client;
        this.channel = channel;
        this.channelId = channelId;
        this.timeout = timeout;
        this.action = action;
    }
}
