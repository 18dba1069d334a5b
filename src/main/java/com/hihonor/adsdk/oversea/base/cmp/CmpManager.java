/*
 * Holds process-wide CMP consent state and decides whether ads may be requested. updateCmpConfig
 * stores the consent flag and TC string, isCanRequestAd reads the flag only for the "DR3" country
 * group, and getTcString returns the last stored string, null before any update.
 */
package com.hihonor.adsdk.oversea.base.cmp;

import com.hihonor.adsdk.oversea.base.LogMessages;
import com.hihonor.adsdk.oversea.base.grs.CountryGroupsUtils;
import com.hihonor.adsdk.oversea.base.grs.GrsManager;
import com.hihonor.adsdk.oversea.base.init.HnAdManager;
import com.hihonor.adsdk.oversea.common.log.DetailLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 *
 * CMP启用管理器
 *
 */
public class CmpManager implements HnAdManager {
    private static final String TAG = "CmpManager";
    private static volatile CmpManager instance;
    /**
     * Defaults to false, so "DR3" requests are refused until updateCmpConfig runs; volatile makes
     * updates visible across threads.
     */
    private volatile boolean canRequestAd = false;
    private volatile String tcString;

    /**
     * @return true允许请求广告false不允许
     */
    public boolean isCanRequestAd() {
        String group = CountryGroupsUtils.getGroupId(GrsManager.getInstance().getCountryCode());
        // Any group other than "DR3", including null, allows requests without consulting the
        // stored flag.
        if (!"DR3".equals(group)) {
            Logger2.info(TAG, "region is not europe");
            return true;
        }
        Logger2.info(TAG, "isCanRequestAd is " + canRequestAd);
        return canRequestAd;
    }

    @Override
    public void updateCmpConfig(boolean canRequestAd, String tcString) {
        // The two fields are written separately, so a concurrent reader may briefly see the new
        // flag with the old string.
        this.canRequestAd = canRequestAd;
        this.tcString = tcString;
        Logger2.info(TAG, LogMessages.format("updateCmpConfig is ", canRequestAd));
        DetailLogger.logValue(TAG, "updateCmpConfig tcString is " + tcString);
    }

    private CmpManager() {

    }

    public static CmpManager getInstance() {
        // Double-checked locking; the volatile instance field keeps a half-built object from being
        // seen.
        if (instance == null) {
            synchronized (CmpManager.class) {
                if (instance == null) {
                    instance = new CmpManager();
                }
            }
        }
        return instance;
    }

    public String getTcString() {
        return tcString;
    }
}
