/*
 * Event posted over EventBus that pairs a DiyDetailInfo list with its diyType.
 */
package com.hihonor.android.thememanager.diyresource.ui

import com.hihonor.android.thememanager.common.DiyDetailInfo

class DiyDetailInfoMsg(val datas: List<DiyDetailInfo>, val type: Int)
