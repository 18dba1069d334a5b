package com.hihonor.android.thememanager.hitop.mate

/**
 * A slot that is loaded on its own, with the slot ids of its page in server order, so that the
 * loaded slot can be put back between its neighbours (RecommendSource.onSort).
 */
class SlotSort(
    val target: SlotList,
    val order: List<String>,
    var loading: Boolean = false
) {
    /**
     * The same flag as [loading]: set while the slot's items are being fetched.
     */
    var isLoading: Boolean
        get() = loading
        @JvmName("setIsLoading")
        set(value) {
            loading = value
        }
}
