/*
 * Holds four independent LiveData load statuses, one for each image slot (left, right, center and
 * member privileges), so each slot can be observed and updated separately; none has a value at
 * first.
 */
package com.hihonor.android.thememanager.overallretentiondialog.util

import androidx.lifecycle.MutableLiveData
import com.hihonor.android.thememanager.overallretentiondialog.data.ImageLoadStatus

class ImageState {

    var leftImageLoadStatus: MutableLiveData<ImageLoadStatus> = MutableLiveData()
    var rightImageLoadStatus: MutableLiveData<ImageLoadStatus> = MutableLiveData()
    var centerImageLoadStatus: MutableLiveData<ImageLoadStatus> = MutableLiveData()
    // memberPrivileges 成员权益图片加载状态
    var memberPrivilegesImageLoadStatus: MutableLiveData<ImageLoadStatus> = MutableLiveData()

}
