/*
 * Supplies aggregation ad adapters. The type fixed at construction decides which concrete adapter
 * each createAdapter call builds, and every call returns a new instance.
 */
package unnamed;

import com.hihonor.adsdk.oversea.adapter.admob.feed.AdmobNativeAdapter;
import com.hihonor.adsdk.oversea.adapter.admob.interstitial.AdmobInterstitialAdapter;
import com.hihonor.adsdk.oversea.adapter.yandex.feed.YandexNativeAdapter;
import com.hihonor.adsdk.oversea.adapter.yandex.interstitial.YandexInterstitialAdapter;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;

public final class AdapterFactory implements AggAdapterFactory.AdapterProvider {
    public final int type;

    public AdapterFactory(int i) {
        this.type = i;
    }

    @Override // com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory.AdapterProvider
    public final AggAdAdapter createAdapter() {
        // For example, a provider built with 2 yields a YandexInterstitialAdapter on every call.
        switch (this.type) {
            case 0:
                return new AdmobInterstitialAdapter();
            case 1:
                return new AdmobNativeAdapter();
            case 2:
                return new YandexInterstitialAdapter();
            // Any other value, including negatives, falls back to the Yandex native adapter.
            default:
                return new YandexNativeAdapter();
        }
    }
}
