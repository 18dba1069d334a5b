/*
 * Declares a runtime-retained annotation whose companion constants give a method's debounce score,
 * meaning how long it runs and how much machine resource it uses.
 */
package com.wx.webview.framework.score

import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy

/**
 * description: {方法的防抖分数，表示方法的耗时，消耗机器资源的程度}
 */

@Retention(RetentionPolicy.RUNTIME)
annotation class Score {



    companion object {
        /**
         * Scores span 0 to 100, in steps of ten apart from 1 and 95.
         */
        const val SCORE_0 = 0
        const val SCORE_1 = 1
        const val SCORE_10 = 10
        const val SCORE_20 = 20
        const val SCORE_30 = 30
        const val SCORE_40 = 40
        const val SCORE_50 = 50
        const val SCORE_60 = 60
        const val SCORE_70 = 70
        const val SCORE_80 = 80
        const val SCORE_90 = 90
        const val SCORE_95 = 95
        const val SCORE_100 = 100
    }
}
