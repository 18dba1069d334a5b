package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.bean.AdRequest2;

/**
 * Encapsulate request result callback
 */
interface RequestResultCallback {
    /**
     * call back
     *
     * @param request abstract request
     */
    void onResult(AdRequest2 request);
}
