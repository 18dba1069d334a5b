package com.hihonor.adsdk.base.load;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.request.LoadStrategy;
import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.log.AdLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The loader of the SDK's own ads of one type (twin of the overseas BaseAdLoader2): it checks the
 * slot, asks the ad server for it through LoadStrategy (which also serves cached ads), turns each
 * ad of the response into the type's express ad (createAd) and hands them to the media's listener
 * on the main thread; a failure or an empty answer goes to the listener's failure.
 *
 * @param <L> the media's load listener
 * @param <A> the express ad handed to it
 */
public abstract class BaseAdLoaderImpl<L, A extends BaseAdImpl> implements IAdLoad<L> {
    private static final String TAG = "BaseAdLoaderImpl";

    /** The SDK is not initialised. */
    public static final String ERROR_NOT_INIT = "30000";

    /** No slot, or a slot without an id. */
    public static final String ERROR_NO_SLOT = "30001";

    /** The server answered without an ad of this type. */
    public static final String ERROR_NO_AD = "30002";

    @Nullable
    protected AdSlot adSlot;

    @Nullable
    protected L listener;

    @Override
    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /** The ad type asked of the server (2 picture-text, 3 splash, 4 reward video, 5 interstitial). */
    protected abstract int getAdType();

    /** The express ad of one ad of the response; null skips it. */
    @Nullable
    protected abstract A createAd(@NonNull BaseAdInfo adInfo);

    protected abstract void notifyLoaded(@NonNull L listener, @NonNull List<A> ads);

    protected abstract void notifyFailed(@NonNull L listener, String code, String msg);

    @Override
    public void loadAd() {
        final AdSlot slot = adSlot;
        if (!HnAds.get().isInitialized()) {
            fail(ERROR_NOT_INIT, "HnAds is not initialized");
            return;
        }
        if (slot == null || TextUtils.isEmpty(slot.getSlotId())) {
            fail(ERROR_NO_SLOT, "adSlot or its slot id is empty");
            return;
        }
        String clientReqId = UUID.randomUUID().toString();
        AdLogger.info(TAG, "loadAd slot: %s, adType: %s, clientReqId: %s", slot.getSlotId(), getAdType(), clientReqId);
        LoadStrategy.getInstance().loadAdData(slot, clientReqId, getAdType(), new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp value) {
                onResponse(slot, value);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                fail(errorCode, throwable == null ? "" : throwable.getMessage());
            }
        });
    }

    private void onResponse(AdSlot slot, BaseAdInfoResp resp) {
        final List<A> ads = new ArrayList<>();
        if (resp != null && resp.getList() != null) {
            for (BaseAdInfo info : resp.getList()) {
                if (info == null || info.getAdType() != getAdType()) {
                    continue;
                }
                A ad = createAd(info);
                if (ad != null) {
                    ad.setAdSlot(slot);
                    ad.setCachedData(resp.isCachedData());
                    ads.add(ad);
                }
            }
        }
        if (ads.isEmpty()) {
            fail(ERROR_NO_AD, "no ad for slot " + slot.getSlotId());
            return;
        }
        final L current = listener;
        if (current != null) {
            TaskExecutor.execute(() -> notifyLoaded(current, ads));
        }
    }

    private void fail(String code, String msg) {
        AdLogger.warn(TAG, "load failed, code: " + code + ", msg: " + msg);
        final L current = listener;
        if (current != null) {
            TaskExecutor.execute(() -> notifyFailed(current, code, msg));
        }
    }
}
