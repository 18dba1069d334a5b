/*
 * View callbacks for magic-baby load results. Both have empty default bodies, so an implementer
 * overrides only what it needs.
 */
package com.hihonor.android.thememanager.mvp.view

import com.hihonor.android.thememanager.common.MagicBabyInfo

interface MagicBabyView {
    /**
     * 无数据
     */
    fun getDataFailed() {
    }

    /**
     * 加载数据成功
     *
     * @param magicBabyInfo mainInfo
     */
    fun showData(magicBabyInfo: MagicBabyInfo?) {
    }
}
