package com.hihonor.gamecenter.attributionsdk.base.widget.download;

import androidx.annotation.Keep;

/**
 * Interface definition of IProgressConvert
 */
@Keep
public interface IProgressConvert {
    /**
     * Callback for converting progress into strings
     *
     * @param progress the current progress exp: 100
     * @return a string for displaying
     */
    CharSequence convert(int progress);
}
