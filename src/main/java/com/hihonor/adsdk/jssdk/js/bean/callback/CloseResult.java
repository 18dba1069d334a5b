package com.hihonor.adsdk.jssdk.js.bean.callback;

import androidx.annotation.Keep;

/**
 * 广告关闭结果
 */
@Keep
public class CloseResult {
    /**
     * 是否已结束
     */
    private boolean isEnded;

    /**
     * 获取 是否已结束
     *
     * @return 是否已结束
     */
    public boolean isEnded() {
        // Reads false until setEnded is called, because the field is a plain boolean.
        return isEnded;
    }

    /**
     * 设置 是否已结束
     *
     * @param ended 是否已结束
     */
    public void setEnded(boolean ended) {
        isEnded = ended;
    }
}
