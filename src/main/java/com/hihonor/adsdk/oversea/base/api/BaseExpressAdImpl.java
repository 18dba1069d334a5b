/*
 * Wraps one BaseAdInfo (through BaseAdImpl) as an ad that renders itself. The constructor binds an
 * optional BaseAdView to the ad, and getExpressAdView hands out that view, or a view a subclass
 * put in expressAdView. release drops both views and sets the released state, after which every
 * view request returns null. The placement setters only store values for other code to read. The
 * network and bidding members either return fixed empty values or only log.
 */
package com.hihonor.adsdk.oversea.base.api;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * An ad of the SDK's own server that renders itself: the ad of one BaseAdInfo with the view the
 * media places. The view is either the BaseAdView the ad was built with, bound to this ad, or one a
 * subclass builds into expressAdView. Once released (expressAdState 1) no view is handed out any
 * more. Bidding values (ecpm, win and loss notices) belong to third-party ads; here they are empty.
 */
public class BaseExpressAdImpl extends BaseAdImpl implements BaseExpressAd {
    private static final String TAG = "BaseExpressAdImpl";

    /**
     * Set by the constructor and cleared by release. getExpressAdView falls back to it only while
     * expressAdView is still null.
     */
    @Nullable
    protected BaseAdView mBaseAdView;

    /**
     * A subclass may fill this before the first getExpressAdView call to hand out its own view
     * instead of mBaseAdView. release clears it.
     */
    @Nullable
    protected View expressAdView;

    /**
     * 0 while the ad may be shown, 1 once released.
     */
    protected int expressAdState;

    /**
     * Stored only: nothing in this class calls the listener, so a subclass or the bound view has
     * to read it to pass dislike choices on.
     */
    protected DislikeItemClickListener dislikeClickListener;

    /**
     * -1 until setRenderType is called. The slot, component and element positions below likewise
     * start at -1, not 0.
     */
    private int renderType = -1;
    private int level;
    private String adnId;
    private long useTime;
    private int slotPosition = -1;
    private int componentPosition = -1;
    private int elementPosition = -1;

    @SuppressWarnings("unchecked")
    public BaseExpressAdImpl(@Nullable BaseAdView baseAdView, @NonNull BaseAdInfo adInfo) {
        super(adInfo);
        this.mBaseAdView = baseAdView;
        if (baseAdView != null) {
            // The view is bound before the media first asks for it, so it already refers to this
            // ad when shown. A null view is allowed, and getExpressAdView then returns null unless
            // a subclass sets expressAdView.
            baseAdView.bindAd(this);
        }
    }

    @Override
    public View getExpressAdView() {
        // Checked first, so a released ad returns null even if a subclass assigned expressAdView
        // again after release.
        if (expressAdState != 0) {
            Logger2.debug(TAG, "getExpressAdView, ad released");
            return null;
        }
        if (expressAdView == null) {
            // The first call caches mBaseAdView, so later calls return the same view. If both
            // fields are null the result is null.
            expressAdView = mBaseAdView;
        }
        return expressAdView;
    }

    @Override
    public void setDislikeClickListener(DislikeItemClickListener dislikeClickListener) {
        this.dislikeClickListener = dislikeClickListener;
    }

    @Override
    public AdDislike getAdDislike() {
        // These ads have no dislike menu, so callers must handle null.
        return null;
    }

    @Override
    public int getRenderType() {
        return renderType;
    }

    @Override
    public void setRenderType(int renderType) {
        this.renderType = renderType;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String getAdnId() {
        return adnId;
    }

    @Override
    public void setAdnId(String adnId) {
        this.adnId = adnId;
    }

    @Override
    public String getAdnType() {
        // This ad is not from a third-party network: its network type is empty, getEcpm gives 0
        // and getExtras gives a new empty Bundle on each call.
        return "";
    }

    @Override
    public long getEcpm() {
        return 0;
    }

    @Override
    public Bundle getExtras() {
        return new Bundle();
    }

    @Override
    public long getUseTime() {
        return useTime;
    }

    @Override
    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    @Override
    public void unUseAd(int reasonCode, String reason) {
        // Only logs; the ad keeps its view and state, unlike after release.
        Logger2.info(TAG, "unUseAd, reasonCode=%s, reason=%s", reasonCode, reason);
    }

    @Override
    public boolean isAppAd() {
        // promotion purpose 0 promotes an app (its ads get the download handler)
        return getPromotionPurpose() == 0;
    }

    @Override
    public int getAgeLimit() {
        return 0;
    }

    @Override
    public String getBriefIntroduction() {
        return getAppIntro();
    }

    @Override
    public long getDownloadTimes() {
        return 0;
    }

    @Override
    public String getIndustryId() {
        return "";
    }

    @Override
    public String getLabelNames() {
        return "";
    }

    @Override
    public String getMediaExt() {
        return "";
    }

    @Override
    public void sendWinNotification(long secondPrice) {
        // The win and loss notices only log, and the loss notice does not log the adnId it is
        // passed.
        Logger2.debug(TAG, "sendWinNotification, secondPrice=%s", secondPrice);
    }

    @Override
    public void sendLossNotification(long secondPrice, int lossType, String adnId) {
        Logger2.debug(TAG, "sendLossNotification, secondPrice=%s, lossType=%s", secondPrice, lossType);
    }

    /**
     * -1 until setSlotPosition is called. The component and element positions have setters but no
     * getter in this class.
     */
    public int getSlotPosition() {
        return slotPosition;
    }

    @Override
    public void setSlotPosition(int slotPosition) {
        this.slotPosition = slotPosition;
    }

    @Override
    public void setComponentPosition(int componentPosition) {
        this.componentPosition = componentPosition;
    }

    @Override
    public void setElementPosition(int elementPosition) {
        this.elementPosition = elementPosition;
    }

    /**
     * Does nothing here, since this class holds no video cache of its own.
     */
    @Override
    public void cancelVideoCache() {
    }

    @Override
    public void release() {
        // The state flag, not the cleared fields, is what keeps getExpressAdView from handing out
        // a view again.
        expressAdState = 1;
        expressAdView = null;
        if (mBaseAdView != null) {
            // The view is released and dropped so this ad keeps no reference to it. Calling
            // release twice is harmless because mBaseAdView is already null the second time.
            mBaseAdView.release();
            mBaseAdView = null;
        }
    }
}
