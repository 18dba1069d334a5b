/*
 * Flag on an add-card request that tells whether the card entity is returned: 0 means no, 1 means
 * yes.
 */
package com.hihonor.android.thememanager.themeWidget.constants

/**
 *  添加卡片是否把卡片返回
 */
class WidgetExtraCard {

    companion object {

        /**
         * 不返回卡片实体
         */

        const val TYPE_IGNORE_EXTRA_CARD = 0

        /**
         * 返回卡片实体
         */
        const val TYPE_RETURN_EXTRA_CARD = 1
    }
}
