/*
 * Fluent builder contract for an ad request: each setter takes one input (context, config,
 * activity, ad unit id, extras map, view, policy) and returns an AdRequestBuilder6 so calls chain,
 * and build() yields a ProviderHolder5.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.internal.ads.zzgdc;

import java.util.Map;

//广告请求构建器
public interface AdRequestBuilder6 {
    AdRequestBuilder6 setContext(Context context);
    AdRequestBuilder6 setRequestConfig(zzgdc requestConfig);
    AdRequestBuilder6 setActivity(Activity activity);
    AdRequestBuilder6 setAdUnitId(String adUnitId);
    AdRequestBuilder6 setExtras(Map extras);
    AdRequestBuilder6 setView(View view);
    AdRequestBuilder6 setPolicy(com.google.android.gms.internal.ads.y0 policy);
    ProviderHolder5 build();
}
