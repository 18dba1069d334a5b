package com.hihonor.android.thememanager.magazine.repository.net.response

import com.hihonor.android.thememanager.hitop.mate.BaseData

//描述：主题/锁屏杂志详情
data class MagazineDetailBean(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    var data: MagazinePictureBean? = null
) : BaseData
