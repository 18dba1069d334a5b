package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 图片上传返回结果的基础类
 */
@Parcelize
class ImageUploadResult : Parcelable
