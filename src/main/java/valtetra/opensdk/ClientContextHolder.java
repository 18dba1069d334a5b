package valtetra.opensdk;

import android.content.Context;

/**
 * Holds the application context the ValteTra client was initialised with (ValteTraClient.init);
 * calls made before that are not sent.
 */
public final class ClientContextHolder {
    private static final ClientContextHolder INSTANCE = new ClientContextHolder();

    public volatile Context context;

    private ClientContextHolder() {
    }

    public static ClientContextHolder getInstance() {
        return INSTANCE;
    }
}
