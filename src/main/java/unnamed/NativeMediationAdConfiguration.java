/*
 * Extends the mediation ad configuration with native-ad loading parameters. The constructor passes
 * every request field to MediationAdConfiguration in order and keeps the optional zzbky value, and
 * getNativeAdOptions converts it into NativeAdOptions through zzbky.zza.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.internal.ads.zzbky;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * 获取与广告请求相关联的配置信息。
 *
 */
@ParametersAreNonnullByDefault
public class NativeMediationAdConfiguration extends MediationAdConfiguration {

    /*
     * 适配器使用配置选项加载本地广告
     */
    @Nullable
    private final zzbky nativeAdParams;

    /**
     * 构造函数
     *
     * @param context         The context of the app requesting the ad
     * @param nativeAdParams 本地广告加载参数
     */
    public NativeMediationAdConfiguration(Context context,
        String bidResponse,
        Bundle serverParameter,
        Bundle networkExtras,
        boolean isTesting,
        @Nullable Location location,
        int taggedForChild,
        int maxAdContentRating,
        @Nullable String adString,
        String adUnit,
        @Nullable zzbky nativeAdParams) {
        super(context, bidResponse, serverParameter, networkExtras, isTesting, location,
            taggedForChild, maxAdContentRating, adString, adUnit);

        // May be null; it is stored as given and handed to zzbky.zza unchanged on every
        // getNativeAdOptions call.
        this.nativeAdParams = nativeAdParams;
    }

    /**
     * 本地广告 options
     *
     * @return NativeAdOptions
     */
    @NonNull
    public NativeAdOptions getNativeAdOptions() {
        // A new conversion runs on each call; the result is not cached.
        return zzbky.zza(nativeAdParams);
    }
}
