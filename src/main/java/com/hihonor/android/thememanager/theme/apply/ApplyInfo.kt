package com.hihonor.android.thememanager.theme.apply

import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.theme.sprite.SpriteApplyInfo
import unnamed.ThemeApplyHelper2

/**
 * 应用主题需要参数
 *
 */
data class ApplyInfo(
    var theme: ThemeInfo = ThemeInfo(),
    var skipUpdateAodModel: Boolean = false,
    var skipLivePaperApply: Boolean = false,
    var isTryOutBack: Boolean = false,
    var isPresentTheme: Boolean = false,
    var hasAod: Boolean = false,
    var isAudit: Boolean = false,
    var hashCode: String? = null,
    var needUpdateModuleInfo: Boolean = true,//需要更新模块信息
    var isCurrentTryoutTheme: Boolean = false,
    var isCurrentTryoutFont: Boolean = false,
    var oldThemeHasFont: Boolean = false, //原主题包含字体
    var isKeepFont: Boolean = true, //是否保留字体
    var isCurrentThemeHasFont: Boolean = false,
    var reWriteResTypeList: MutableSet<String> = ThemeApplyHelper2.buildThemeReWriteType(),//检测重写列表
    var needStartLauncher: Boolean = true,
    var isTimeLimitExpiredBack: Boolean = false,
    var cyberProductId: String? = null,
    var spriteApplyInfo: SpriteApplyInfo? = null,
    var showApplyToast: Boolean = false,//应用主题是否显示toast
    var operationSource: String? = null, //应用来源
    var isCallFromNlApp: Boolean = false
)
