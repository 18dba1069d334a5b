package com.hihonor.android.thememanager.hitop.mate

/**
 * Response of themeServer/themeBiz/slot: the slot lists of one page (menu). An empty SlotData
 * stands for a failed request.
 */
data class SlotData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    var list: MutableList<SlotList>? = null,
    /** The user's coin balance, sent with the search page's slots. */
    var availableCoins: Int? = null
) : BaseData
