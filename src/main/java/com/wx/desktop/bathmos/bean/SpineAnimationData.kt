package com.wx.desktop.bathmos.bean

import java.io.Serializable

import unnamed.SpineFilePaths

/**
 * @desc Spine的动作数据
 */
data class SpineAnimationData(
    val spineFilePath: SpineFilePaths,
    val animationName: String
) : Serializable
