package com.hihonor.adsdk.oversea.base.widget.download;

import androidx.annotation.Keep;

/**
 * 进度转换接口，用于自定义转换进度对应的文案
 */
@Keep
public interface IProgressConvert {
    /**
     * 获取转换后的显示文案
     *
     * @param progress 下载进度
     */
    CharSequence convert(double progress);
}
