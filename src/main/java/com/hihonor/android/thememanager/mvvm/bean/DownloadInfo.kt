/*
 * Sorts download records by createTime, ascending only for "asc" and descending otherwise, then
 * puts current records first; sortByCurrentFirst only does that reordering.
 */
package com.hihonor.android.thememanager.mvvm.bean

fun List<MyDownloadInfo>?.sortByCreateTime(sortType: String? = "asc"): MutableList<MyDownloadInfo> {
    if (this == null) return arrayListOf()
    val list = if (sortType == "asc") {
        //升序
        sortedBy { it.createTime }
    } else {
        //倒序
        sortedByDescending { it.createTime }
    }
    // Both filters keep the sorted order, so the time order holds within the current group and
    // within the rest.
    return (list.filter { it.isCurrent } + list.filter { !it.isCurrent }).toMutableList()

}


fun List<MyDownloadInfo>.sortByCurrentFirst(sortType: String?): MutableList<MyDownloadInfo> {
    return (this.filter { it.isCurrent } + this.filter { !it.isCurrent }).toMutableList()
}
