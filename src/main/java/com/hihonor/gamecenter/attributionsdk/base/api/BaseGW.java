/*
 * Serializable contract for one item's data: app identity and version, images, deep links,
 * tracking URLs and parameters, quick-game and sale details, and reservation state. Apart from
 * setExtraInfo, setGWListener and setOrderStatus, every member is a read-only accessor, and
 * BaseGWImpl answers each of them from a single backing record.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.bean.MaterialSdkInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.Permission;
import com.hihonor.gamecenter.attributionsdk.base.bean.QuickGameInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.SaleInfo;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.download.ExtraInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public interface BaseGW extends Serializable {

    String getImpTrackUrl();

    /**
     * In BaseGWImpl the argument is handed to the click URL builder together with the
     * position-substituted track parameters.
     */
    String getClickTrackUrl(String param);

    String getResourceId();

    @Nullable
    List<String> getResourceIds();

    String getAppName();

    @Deprecated
    String getAppPrivacyUrl();

    String getAppVersion();

    String getAppVersionName();

    int getScreenshotStyle();

    String getScreenshotUrl();

    String getTemplateType();

    boolean isQuickGame();

    int getJumpType();

    String getTrackParam();

    String getTrackId();

    String getExtTrackParam();

    int getCloseFlag();

    String getAppPackage();

    String getDeveloper();

    String getApkId();

    String getIconUrl();

    SaleInfo getSaleInfo();

    @Deprecated
    ArrayList<Permission> getPermission();

    QuickGameInfo getQuickGameInfo();

    String getMakDplinkUrl();

    String getGmDplinkUrl();

    int getFlag();

    int getTargetAction();

    /**
     * In BaseGWImpl this records the real display position that getTrackParam later puts into the
     * tracking parameters, so it must be called before the tracking URLs are built.
     */
    void setExtraInfo(ExtraInfo extraInfo);

    GWListener getGWListener();

    void setGWListener(GWListener gwListener);

    int getGameType();

    ArrayList<MaterialSdkInfo> getMaterialSdkInfoList();

    boolean isPlayed();

    String getTrackPos();

    long getPlayedTime();

    String getBrief();

    String getRequestId();

    boolean isCanReserve();

    String getOrderStatus();

    /**
     * The status written here is what isReserved compares against.
     */
    void setOrderStatus(String reserveStatus);

    String getReserveTrackUrl();

    /**
     * BaseGWImpl derives this from isCanReserve and an order status of "1" rather than storing it
     * separately.
     */
    boolean isReserved();

}
