/*
 * Maps a synthesis type number to its tab title, taking type 4 from SecondTabBean.getFont and the
 * rest from string resources; any type not listed, 95 and 96 among them, gives an empty string.
 */
package com.hihonor.android.thememanager.search

import android.content.Context
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean

object SynthesisTitleHelper {

    fun getTitle(mContext: Context, type: Int): String {
        return when (type) {
            1 -> mContext.getString(2132019501)
            2 -> mContext.getString(2132018423)
            3 -> mContext.getString(2132017428)
            4 -> SecondTabBean.getFont(mContext)
            5 -> mContext.getString(2132018428)
            90 -> mContext.getString(2132019859)
            91 -> mContext.getString(2132017945)
            else -> ""
        }
    }
}
