package unnamed;

import android.content.Intent;

/**
 * An intent as the URI string the lock-screen wrapper reads back with Intent.parseUri
 * (URI_INTENT_SCHEME), to start it on the engine's behalf; null for no intent.
 */
public final class IntentConverter {
    private IntentConverter() {
    }

    public static String convert(Intent intent) {
        if (intent == null) {
            return null;
        }
        return intent.toUri(Intent.URI_INTENT_SCHEME);
    }
}
