/*
 * Background thread that builds an AdServiceClient from the context and sends one request for key.
 * owner is only null-checked and is never stored.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

final class InitThread extends Thread {

    final String key;
    final Context context;

    InitThread(DimensionUtils owner, Context context, String key) {
        super();
        this.context = context;
        this.key = key;
        Objects.requireNonNull(owner);

    }

    @Override
    public final void run() {
        final AdServiceClient client = new AdServiceClient(context, null);
        client.request(key, null);
    }
}
