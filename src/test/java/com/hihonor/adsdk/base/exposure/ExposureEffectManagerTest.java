package com.hihonor.adsdk.base.exposure;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An ad shown once counts as exposed for every ad object of the same request, unit and ad id, and
 * for no other, until its exposure is removed.
 */
@RunWith(RobolectricTestRunner.class)
public class ExposureEffectManagerTest {
    private static BaseAdImpl ad(String requestId, String unitId, String adId) {
        BaseAdInfo info = new BaseAdInfo();
        info.setAdRequestId(requestId);
        info.setAdUnitId(unitId);
        info.setAdId(adId);
        return new BaseAdImpl(info);
    }

    @Test
    public void exposureIsKeptPerRequestUnitAndAd() {
        BaseAdImpl shown = ad("req-1", "unit-1", "ad-1");
        ExposureEffectManager.markExposed(shown);

        assertTrue(ExposureEffectManager.isExposed(ad("req-1", "unit-1", "ad-1")));
        assertFalse(ExposureEffectManager.isExposed(ad("req-2", "unit-1", "ad-1")));
        assertFalse(ExposureEffectManager.isExposed((BaseAdImpl) null));

        ExposureEffectManager.removeExposure(ExposureEffectManager.getExposureId(shown));
        assertFalse(ExposureEffectManager.isExposed(shown));
    }
}
