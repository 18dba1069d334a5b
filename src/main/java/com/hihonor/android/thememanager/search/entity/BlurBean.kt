/*
 * Heights for the top and bottom blurred backgrounds. Both default to zero.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class BlurBean(
    var topHeight: Int = 0,//上面模糊背景高度
    var bottomHeight: Int = 0//下面模糊背景高度
)
