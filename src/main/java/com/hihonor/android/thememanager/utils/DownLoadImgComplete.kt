package com.hihonor.android.thememanager.utils

import android.graphics.drawable.Drawable
import com.hihonor.android.thememanager.logic.mine.bean.MaterialTabConfigs

/**
 * 下载图片完成后的数据类，封装标签配置和图片Drawable映射
 */
class DownLoadImgComplete(
    val tabConfigs: List<MaterialTabConfigs>? = null,
    val imageDrawables: Map<String, Drawable>? = null
)
