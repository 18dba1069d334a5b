package com.hihonor.membercard.callback

import android.widget.ImageView
import com.hihonor.membercard.image.McImageConfig

/**
 * 图片加载代理
 */
fun interface McImageAgent {

    /**
     * 加载图片
     * @param view ImageView
     * @param config McImageConfig
     */
    fun loadImage(view: ImageView, config: McImageConfig)
}
