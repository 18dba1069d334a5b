/*
 * Adapts a GoogleApi to the BaseApiClient type without holding a connection of its own. enqueue
 * and execute hand calls straight to the wrapped api, and the context and looper also come from
 * it. The constructor gives the base class a message stating that connectionless clients do not
 * support its methods.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ConnectionlessGoogleApiClient extends BaseApiClient {

    @NotOnlyInitialized
    private final com.google.android.gms.common.api.GoogleApi api;

    public ConnectionlessGoogleApiClient(com.google.android.gms.common.api.GoogleApi api) {
        super("Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.");
        this.api = api;
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b, R extends ApiResult, T extends com.google.android.gms.common.api.internal.a_2<R, A>> T enqueue(@NonNull T t) {
        return this.api.doRead(t);
    }

    @Override
    public final <A extends com.google.android.gms.common.api.a_2.b, T extends com.google.android.gms.common.api.internal.a_2<? extends ApiResult, A>> T execute(@NonNull T t) {
        return this.api.doWrite(t);
    }

    @Override
    public final Context getContext() {
        return this.api.getApplicationContext();
    }

    @Override
    public final Looper getLooper() {
        return this.api.getLooper();
    }

    /**
     * Both listener holder methods ignore their argument and register nothing.
     */
    @Override
    public final void addListenerHolder(com.google.android.gms.common.api.internal.h0 holder) {
    }

    @Override
    public final void removeListenerHolder(com.google.android.gms.common.api.internal.h0 holder) {
    }
}
