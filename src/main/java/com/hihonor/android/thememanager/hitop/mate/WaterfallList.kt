package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One tab of a waterfall (flow) slot list: its title, tab id and the slots shown under it. The
 * recommend pages key their tab data by "tabId_title".
 */
@Parcelize
data class WaterfallList(
    var title: String? = null,
    var tabId: String? = null,
    var list: ArrayList<Slot>? = null
) : Parcelable
