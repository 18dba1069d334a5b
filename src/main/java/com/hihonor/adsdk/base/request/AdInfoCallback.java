package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.bean.AdRequest2;

/** 广告信息回调接口 */
interface AdInfoCallback {
    /**
     * 获取到广告请求对象时回调
     *
     * @param adRequest2 广告请求对象
     */
    void onResult(AdRequest2 adRequest2);
}
