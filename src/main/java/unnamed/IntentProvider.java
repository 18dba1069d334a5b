/*
 * Provider that builds a new IntentRequest from a Context and an Intent each time get is called.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentProvider implements Provider2 {
    private final Provider4 contextProvider;
    private final Provider4 intentSource;

    private IntentProvider(Provider4 context, Provider4 intent) {
        this.contextProvider = context;
        this.intentSource = intent;
    }

    public static IntentProvider create(Provider4 context, Provider4 intent) {
        return new IntentProvider(context, intent);
    }

    @Override
    public final IntentRequest get() {
        // The context provider is cast to the ads SDK's ke type and read through zza rather than
        // get, so create must receive a provider of that type or this line throws
        // ClassCastException.
        Context context = ((com.google.android.gms.internal.ads.ke) this.contextProvider).zza();
        Intent intent = (Intent) this.intentSource.get();
        return new IntentRequest(context, intent);
    }
}
