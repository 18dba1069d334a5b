package com.hihonor.adsdk.oversea.base.api;

import android.os.Bundle;
import android.view.View;

import com.hihonor.adsdk.oversea.base.api.feed.AdDislike;
import com.hihonor.adsdk.oversea.base.callback.DislikeItemClickListener;

/**
 * An ad that renders itself: its view, its dislike menu, the network it came from (adn) with its
 * price and bidding notifications, and its release when the media is done with it.
 */
public interface BaseExpressAd extends BaseAd {

    View getExpressAdView();

    void setDislikeClickListener(DislikeItemClickListener dislikeClickListener);

    AdDislike getAdDislike();

    int getRenderType();

    void setRenderType(int renderType);

    int getLevel();

    void setLevel(int level);

    String getAdnId();

    void setAdnId(String adnId);

    String getAdnType();

    long getEcpm();

    Bundle getExtras();

    long getUseTime();

    void setUseTime(long useTime);

    void unUseAd(int reasonCode, String reason);

    boolean isAppAd();

    int getAgeLimit();

    String getBriefIntroduction();

    long getDownloadTimes();

    String getIndustryId();

    String getLabelNames();

    String getMediaExt();

    void sendWinNotification(long secondPrice);

    void sendLossNotification(long secondPrice, int lossType, String adnId);

    void setSlotPosition(int slotPosition);

    void setComponentPosition(int componentPosition);

    void setElementPosition(int elementPosition);

    void cancelVideoCache();

    void release();
}
