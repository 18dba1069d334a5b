/*
 * Creates an ad handle through the client factory from the zzr size config, the ad unit id and
 * this loader's zzbud, then stamps the request info with the start time, attaches a zzbfj
 * paid-event listener built from the callback and unit id, and submits a request built from the
 * request info. A RemoteException from any of these steps is logged and ends the load.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.w;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.internal.ads.zzbfj;
import com.google.android.gms.internal.ads.zzbud;

public final class AdLoader4 {
    private final Context context;

    private final String adUnitId;

    private final AdRequestInfo2 requestInfo;

    private final AdRequestBuilder requestBuilder;

    private final zzbud adOptions = new zzbud();

    private final AdmobAppOpenAd.AppOpenAdLoadCallback adListener;

    private AdManager3 adHandle;

    public AdLoader4(Context context, String adUnitId, AdRequestInfo2 requestInfo, AdmobAppOpenAd.AppOpenAdLoadCallback adListener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.requestInfo = requestInfo;
        this.adListener = adListener;
        this.requestBuilder = AdRequestBuilder.INSTANCE;
    }

    public final void loadAd() {
        try {
            // Taken before the handle is created, so the recorded time includes factory setup.
            long currentTimeMillis = System.currentTimeMillis();
            zzr sizeConfig = zzr.zzd();
            w factory = AdsInitializer.getClientFactory();
            this.adHandle = factory.zza(this.context, sizeConfig, this.adUnitId, this.adOptions);
            // With no handle, returns silently: no time is recorded and the listener hears
            // nothing.
            if (this.adHandle==null){
                return;
            }
            this.requestInfo.setRequestTimeMillis(currentTimeMillis);
            this.adHandle.setOnPaidEventListener(new zzbfj(this.adListener, this.adUnitId));
            this.adHandle.checkRequest(this.requestBuilder.build(this.context, this.requestInfo));
        } catch (RemoteException e) {
            Log2.logError("#007 Could not call remote method.", e);
        }
    }
}
