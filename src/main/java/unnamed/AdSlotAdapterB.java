package unnamed;

import com.hihonor.adsdk.oversea.adapter.admob.banner.AdmobBannerAdapter;
import com.hihonor.adsdk.oversea.adapter.admob.splash.AdmobSplashAdapter;
import com.hihonor.adsdk.oversea.adapter.yandex.banner.YandexBannerAdapter;
import com.hihonor.adsdk.oversea.adapter.yandex.splash.YandexSplashAdapter;
import com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory;
import com.hihonor.adsdk.oversea.base.agg.api.AggAdAdapter;

/**
 * Provider of the splash and banner adapters of the third-party networks, as AdapterFactory is of
 * their interstitial and native ones: 0 AdMob splash, 1 AdMob banner, 2 Yandex splash, any other
 * value the Yandex banner.
 */
public final class AdSlotAdapterB implements AggAdapterFactory.AdapterProvider {
    public final int type;

    public AdSlotAdapterB(int i) {
        this.type = i;
    }

    @Override // com.hihonor.adsdk.oversea.base.agg.AggAdapterFactory.AdapterProvider
    public final AggAdAdapter createAdapter() {
        switch (this.type) {
            case 0:
                return new AdmobSplashAdapter();
            case 1:
                return new AdmobBannerAdapter();
            case 2:
                return new YandexSplashAdapter();
            default:
                return new YandexBannerAdapter();
        }
    }
}
