/*
 * Loads interstitial ads through a remote adapter wrapper and builds the components behind an ad
 * request. loadAdapter passes the wrapper the context, the request's ad request, the adapter
 * params as a string and a listener read from the result holder. createAd feeds the request pair,
 * a load listener and the adapter extras into components from the signals result. It then
 * registers a listener for the wrapper and returns the components' request store.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.internal.ads.zzemm;
import com.google.android.gms.internal.ads.zzeom;
import com.google.android.gms.internal.ads.zzfkk;

public final class AdRequestExecutor2 implements AdapterLoader {
    private final Context context;
    private final SignalsResult signalsResult;
    private final TaskExecutor taskExecutor;

    AdRequestExecutor2(Context context, SignalsResult signalsResult, TaskExecutor taskExecutor) {
        this.context = context;
        this.signalsResult = signalsResult;
        this.taskExecutor = taskExecutor;
    }

    @Override
    public final void loadAdapter(ConfigPair config2, AdConfig5 adConfig, ResultHolder2 resultHolder2) throws zzfkk {
        ((RemoteAdWrapper) resultHolder2.value).loadInterstitial(this.context, config2.keyInfo.requestInfo.adRequest, adConfig.adapterParams.toString(), (AdEventListener4) resultHolder2.status);
    }

    @Override
    public final Object createAd(ConfigPair config2, AdConfig5 adConfig, ResultHolder2 resultHolder2) throws zzfkk, zzeom {
        AdRequestPair adRequestPair = new AdRequestPair(config2, adConfig, resultHolder2.key);
        CallbackBinding callbackBinding = new CallbackBinding(new AdLoadListener(this, resultHolder2, adConfig), null);
        AdapterOptions adapterOptions = new AdapterOptions(adConfig.adapterExtras);
        ServiceComponents components = this.signalsResult.createComponents(adRequestPair, callbackBinding, adapterOptions);
        // Callbacks for the wrapper's listener run on the task executor given to the constructor.
        components.getEventSource().addListener(new RemoteAdListener((RemoteAdWrapper) resultHolder2.value), this.taskExecutor);
        ((zzemm) resultHolder2.status).zzc(components.getAdapterHandle());
        return components.getRequestStore();
    }
}
