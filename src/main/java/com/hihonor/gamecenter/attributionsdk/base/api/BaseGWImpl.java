/*
 * Adapts a BaseHnInfo record to the BaseGW interface, reading nearly every value straight from it
 * and substituting an empty string, null, 0 or -1 when the record or the field is missing.
 * Tracking URLs come from TrackEventManager, fed with hnInfo and getTrackParam, which inserts the
 * position stored through setExtraInfo. For that position to appear, setExtraInfo must run before
 * the URLs are requested. The order status and track position are the only values written back
 * into hnInfo, while the listener lives only in this object.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.MaterialSdkInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.Permission;
import com.hihonor.gamecenter.attributionsdk.base.bean.QuickGameInfo;
import com.hihonor.gamecenter.attributionsdk.base.bean.SaleInfo;
import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;
import com.hihonor.gamecenter.attributionsdk.base.download.ExtraInfo;
import com.hihonor.gamecenter.attributionsdk.base.utils.TrackEventManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AppLog;
import unnamed.ComponentAdapter;

@Keep
public class BaseGWImpl implements BaseGW {
    public static final String TAG = "BaseGWImpl";
    /**
     * May be null; each accessor checks it before reading, and it is serialized along with this
     * object.
     */
    public BaseHnInfo hnInfo;
    /**
     * Transient, so a deserialized copy has no listener until setGWListener is called again.
     */
    public transient GWListener adListener;

    public BaseGWImpl(BaseHnInfo hnInfo) {
        this.hnInfo = hnInfo;
    }

    @Override
    public String getApkId() {
        if (hnInfo == null) {
            return "";
        }
        // Quick games report their QuickGameInfo app id as text; if that info is missing, the
        // regular apk id is used even for a quick game.
        if (isQuickGame() && hnInfo.getQuickGameInfo() != null) {
            return String.valueOf(hnInfo.getQuickGameInfo().getAppId());
        }
        return hnInfo.getApkId();
    }

    @Override
    public String getAppName() {
        return hnInfo != null && hnInfo.getAppName() != null ? hnInfo.getAppName() : "";
    }

    @Override
    public String getAppPackage() {
        return hnInfo != null && hnInfo.getPackageName() != null ? hnInfo.getPackageName() : "";
    }

    @Deprecated
    @Override
    public String getAppPrivacyUrl() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return hnInfo != null && hnInfo.getVersionCode() != null ? hnInfo.getVersionCode() : "";
    }

    @Override
    public String getAppVersionName() {
        return hnInfo != null && hnInfo.getVersionName() != null ? hnInfo.getVersionName() : "";
    }

    @Nullable
    @Override
    public String getBrief() {
        return hnInfo != null && hnInfo.getBrief() != null ? hnInfo.getBrief() : null;
    }

    @Override
    public String getClickTrackUrl(String attr) {
        // attr passes through unchanged, while the track parameters already carry the display
        // position substituted by getTrackParam.
        return TrackEventManager.getInstance().getClickTrackUrl(hnInfo, attr, getTrackParam(), getExtTrackParam());
    }

    @Override
    public int getCloseFlag() {
        // Fixed at 0, not read from hnInfo; getFlag behaves the same way.
        return 0;
    }

    @Nullable
    @Override
    public String getDeveloper() {
        return hnInfo != null && hnInfo.getDeveloper() != null ? hnInfo.getDeveloper() : null;
    }

    @Nullable
    @Override
    public String getExtTrackParam() {
        return hnInfo != null && hnInfo.getExtTrackParam() != null ? hnInfo.getExtTrackParam() : null;
    }

    @Override
    public int getFlag() {
        return 0;
    }

    @Override
    public GWListener getGWListener() {
        return adListener;
    }

    @Override
    public int getGameType() {
        return hnInfo != null ? hnInfo.getGameType() : 0;
    }

    @Override
    public String getGmDplinkUrl() {
        return hnInfo != null && hnInfo.getGmDplink() != null ? hnInfo.getGmDplink() : "";
    }

    public BaseHnInfo getHnInfo() {
        return hnInfo;
    }

    @Override
    public String getIconUrl() {
        return hnInfo != null && hnInfo.getIconUrl() != null ? hnInfo.getIconUrl() : "";
    }

    @Override
    public String getImpTrackUrl() {
        return TrackEventManager.getInstance().getImpTrackUrl(hnInfo, getTrackParam(), getExtTrackParam());
    }

    @Override
    public int getJumpType() {
        return hnInfo != null ? hnInfo.getJumpType() : 0;
    }

    @Override
    public String getMakDplinkUrl() {
        return hnInfo != null && hnInfo.getMktDplink() != null ? hnInfo.getMktDplink() : "";
    }

    @Nullable
    @Override
    public ArrayList<MaterialSdkInfo> getMaterialSdkInfoList() {
        // A new list is returned, so adding or removing entries does not alter the list held by
        // hnInfo, though the elements themselves are shared.
        return hnInfo != null && hnInfo.getMaterialSdkInfoList() != null ?
                new ArrayList<>(hnInfo.getMaterialSdkInfoList()) : null;
    }

    @Nullable
    @Override
    public String getOrderStatus() {
        return hnInfo != null && hnInfo.getOrderStatus() != null ? hnInfo.getOrderStatus() : null;
    }

    @Deprecated
    @Nullable
    @Override
    public ArrayList<Permission> getPermission() {
        return null;
    }

    @Override
    public long getPlayedTime() {
        return hnInfo != null ? hnInfo.getPlayTime() : 0L;
    }

    @Nullable
    @Override
    public QuickGameInfo getQuickGameInfo() {
        return hnInfo != null ? hnInfo.getQuickGameInfo() : null;
    }

    @Override
    public String getRequestId() {
        return hnInfo != null && hnInfo.getRequestId() != null ? hnInfo.getRequestId() : "";
    }

    @Override
    public String getReserveTrackUrl() {
        return TrackEventManager.getInstance()
                .getReserveTrackUrl(hnInfo, getTrackParam(), getExtTrackParam());
    }

    @Override
    public String getResourceId() {
        return hnInfo != null && hnInfo.getResourceId() != null ? hnInfo.getResourceId() : "";
    }

    @Nullable
    @Override
    public List<String> getResourceIds() {
        // Unlike getMaterialSdkInfoList, this list is not copied here.
        return hnInfo != null && hnInfo.getResourceIds() != null ? hnInfo.getResourceIds() : null;
    }

    @Nullable
    @Override
    public SaleInfo getSaleInfo() {
        return hnInfo != null ? hnInfo.getSaleInfo() : null;
    }

    @Override
    public int getScreenshotStyle() {
        // A missing hnInfo gives -1 here and in getTargetAction, where most int accessors give 0.
        return hnInfo != null ? hnInfo.getScreenshotStyle() : -1;
    }

    @Nullable
    @Override
    public String getScreenshotUrl() {
        return hnInfo != null && hnInfo.getScreenshotUrl() != null ? hnInfo.getScreenshotUrl() : null;
    }

    @Override
    public int getTargetAction() {
        return hnInfo != null ? hnInfo.getTargetAction() : -1;
    }

    @Nullable
    @Override
    public String getTemplateType() {
        return hnInfo != null && hnInfo.getTemplateType() != null ? hnInfo.getTemplateType() : null;
    }

    @Override
    public String getTrackId() {
        return hnInfo != null && hnInfo.getTrackId() != null ? hnInfo.getTrackId() : "";
    }

    @Override
    public String getTrackParam() {
        // With nothing to substitute into, an empty string is returned, not null.
        if (hnInfo == null || hnInfo.getTrackParam() == null) {
            return "";
        }
        String trackPos = hnInfo.getTrackPos();
        AppLog.i(TAG, ComponentAdapter.concat("trackPos ", trackPos));
        // Without a recorded position the parameters go out unchanged; otherwise every literal
        // "pos=0" becomes "pos=" plus the position, e.g. "id=9&pos=0" with trackPos "4" gives
        // "id=9&pos=4".
        if (trackPos == null) {
            return hnInfo.getTrackParam();
        }
        // Substitute the real display position into the tracking parameters
        return hnInfo.getTrackParam().replace("pos=0", "pos=" + trackPos);
    }

    @Override
    public String getTrackPos() {
        return hnInfo != null && hnInfo.getTrackPos() != null ? hnInfo.getTrackPos() : "";
    }

    @Override
    public boolean isCanReserve() {
        // Only product types "67" and "7" allow reservation; any other value, or a missing one,
        // gives false.
        return hnInfo != null && hnInfo.getProductType() != null &&
                ("67".equals(hnInfo.getProductType()) || "7".equals(hnInfo.getProductType()));
    }

    @Override
    public boolean isPlayed() {
        return hnInfo != null && hnInfo.isPlayed();
    }

    @Override
    public boolean isQuickGame() {
        // A gameType of 1 marks a quick game, which also changes where getApkId takes its id from.
        return hnInfo != null && hnInfo.getGameType() == 1;
    }

    @Override
    public boolean isReserved() {
        // Derived, not stored: it needs a reservable product and an order status of exactly "1",
        // so status "1" on any product type other than "67" or "7" still gives false.
        return isCanReserve() && Objects.equals(getOrderStatus(), "1");
    }

    @Override
    public void setExtraInfo(ExtraInfo extraInfo) {
        // The real position is stored as text, e.g. realPos 2 becomes "2", and getTrackParam later
        // puts it in place of pos=0. With no hnInfo or no extraInfo nothing changes.
        if (hnInfo != null && extraInfo != null) {
            hnInfo.setTrackPos(extraInfo.getRealPos() + "");
        }
    }

    @Override
    public void setGWListener(GWListener gwListener) {
        AppLog.i("BaseAdImpl", "BaseAdImpl setAdListener " + gwListener);
        this.adListener = gwListener;
    }

    @Override
    public void setOrderStatus(String reserveStatus) {
        // Ignored when hnInfo is null, so getOrderStatus keeps returning null and isReserved keeps
        // returning false.
        if (hnInfo != null) {
            hnInfo.setOrderStatus(reserveStatus);
        }
    }

}
