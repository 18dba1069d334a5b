package com.hihonor.android.thememanager.magazine.repository.net.response

import com.hihonor.android.thememanager.hitop.mate.BaseData

//描述：锁屏杂志频道列表与一页图片；cursor 为下一页位置，无更多时为空
data class MagazineTabListBean(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    var channels: MutableList<MagazineChannelBean>? = null,
    var pictureInfos: MutableList<MagazinePictureBean>? = null,
    var cursor: Int? = null
) : BaseData
