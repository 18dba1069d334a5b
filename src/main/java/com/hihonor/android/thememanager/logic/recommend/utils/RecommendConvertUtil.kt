/*
 * Turns one combined recommendation response into the per-type models used for themes, wallpapers,
 * icons, fonts, AOD, magic baby, widgets and live wallpapers. The functions come in two groups.
 * The `MultiResourceData` converters copy response-level metadata: result code and info, request
 * URL, cursors, currency, algorithm trace and sometimes the file host. The `MultiResourceList`
 * converters copy the fields of one item. Each is a pure extension function with no shared state,
 * so they can be called in any order. Any target parameter that is not named falls back to that
 * constructor's default value.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import com.hihonor.android.thememanager.hitop.mate.AODData
import com.hihonor.android.thememanager.hitop.mate.AODList
import com.hihonor.android.thememanager.hitop.mate.FontData
import com.hihonor.android.thememanager.hitop.mate.FontList
import com.hihonor.android.thememanager.hitop.mate.IconData
import com.hihonor.android.thememanager.hitop.mate.IconList
import com.hihonor.android.thememanager.hitop.mate.LiveWallData
import com.hihonor.android.thememanager.hitop.mate.LiveWallList
import com.hihonor.android.thememanager.hitop.mate.MagicBabyData
import com.hihonor.android.thememanager.hitop.mate.MagicBabyList
import com.hihonor.android.thememanager.hitop.mate.MultiResourceData
import com.hihonor.android.thememanager.hitop.mate.MultiResourceList
import com.hihonor.android.thememanager.hitop.mate.ThemeData
import com.hihonor.android.thememanager.hitop.mate.ThemeList
import com.hihonor.android.thememanager.hitop.mate.WallData
import com.hihonor.android.thememanager.hitop.mate.WallList
import com.hihonor.android.thememanager.hitop.mate.WidgetData
import com.hihonor.android.thememanager.hitop.mate.WidgetList

/**
 * Builds the theme header from ten metadata fields, fileHost included. The paging cursor and the
 * separate aiCursor both carry over, so either can drive the next page request. Item lists are not
 * set here; the caller fills them with the list converters below.
 */
internal fun MultiResourceData.convertToBaseThemeData(): ThemeData = ThemeData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId,
    fileHost = fileHost
)

/**
 * Passes the same ten header fields as the theme variant, fileHost included, so a wallpaper header
 * keeps the host used to resolve file paths.
 */
internal fun MultiResourceData.convertToBaseWallData(): WallData = WallData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId,
    fileHost = fileHost
)

/**
 * Passes nine fields, dropping fileHost, so an icon header built here always holds the IconData
 * default for it, whatever the source carried.
 */
internal fun MultiResourceData.convertToBaseIconData(): IconData = IconData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId
)

/**
 * Passes the same ten fields as the theme header, fileHost included.
 */
internal fun MultiResourceData.convertToBaseFontData(): FontData = FontData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId,
    fileHost = fileHost
)

/**
 * Passes the same ten fields as the theme header, fileHost included.
 */
internal fun MultiResourceData.convertToBaseAODData(): AODData = AODData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId,
    fileHost = fileHost
)

/**
 * Passes the same ten fields as the theme header, fileHost included.
 */
internal fun MultiResourceData.convertToBaseMagicBabyData(): MagicBabyData = MagicBabyData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId,
    fileHost = fileHost
)

/**
 * Passes nine fields with no fileHost, the same set as the icon header, so the widget header's
 * host is the constructor default.
 */
internal fun MultiResourceData.convertToBaseWidgetData(): WidgetData = WidgetData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId
)

/**
 * Passes nine fields with no fileHost, like the icon and widget headers. A change to which headers
 * carry the host has to be made in each converter separately.
 */
internal fun MultiResourceData.convertToBaseLiveWallData(): LiveWallData = LiveWallData(
    resultCode = resultCode,
    resultInfo = resultInfo,
    urlAndParams = urlAndParams,
    cursor = cursor,
    symbol = symbol,
    currency = currency,
    aiCursor = aiCursor,
    algoId = algoId,
    algoTraceId = algoTraceId
)

/**
 * This is the only list converter that passes spriteInfo. It also passes localResourceFlag,
 * defaultTitle, isSpecialEncrypt and isNoNeedLogin, which only the magic baby converter shares. It
 * passes no tag, language, previewFiles, engineId or engineUrl, so those keep ThemeList defaults.
 */
internal fun MultiResourceList.convertToThemeList(): ThemeList = ThemeList(
    spriteInfo = spriteInfo,
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    fileUrl = fileUrl,
    downloadUrl = downloadUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    liveEngineName = liveEngineName,
    liveEngineMinVer = liveEngineMinVer,
    liveEnginePackageName = liveEnginePackageName,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    aodType = aodType,
    tagList = tagList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    localResourceFlag = localResourceFlag,
    defaultTitle = defaultTitle,
    isSpecialEncrypt = isSpecialEncrypt,
    isNoNeedLogin = isNoNeedLogin,
    hotRankVo = hotRankVo
)

/**
 * Passes tag, language, downloadUrl and the three liveEngine fields. It leaves out previewFiles,
 * engineId and engineUrl. An AOD item therefore shows its preview only through previewFilesUrl and
 * previewFilesColor.
 */
internal fun MultiResourceList.convertToAODList(): AODList = AODList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerId = designerId,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    tag = tag,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    fileUrl = fileUrl,
    downloadUrl = downloadUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    language = language,
    liveEngineName = liveEngineName,
    liveEngineMinVer = liveEngineMinVer,
    liveEnginePackageName = liveEnginePackageName,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    tagList = tagList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)

/**
 * Passes previewFiles and tag. It leaves out downloadUrl, score, language and every liveEngine
 * field. A wallpaper item keeps only fileUrl with its hashAlgorithm and hash as the download
 * reference.
 */
internal fun MultiResourceList.convertToWallList(): WallList = WallList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    tag = tag,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    previewFiles = previewFiles,
    fileUrl = fileUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    tagList = tagList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)

/**
 * Passes previewFiles, tag, language, engineId, engineUrl and the liveEngine fields, but no
 * downloadUrl. Its argument set is exactly the one the live wallpaper converter uses. The widget
 * converter uses the same set plus widgetCardList.
 */
internal fun MultiResourceList.convertToIconList(): IconList = IconList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    tag = tag,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    previewFiles = previewFiles,
    fileUrl = fileUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    engineId = engineId,
    engineUrl = engineUrl,
    liveEngineName = liveEngineName,
    liveEngineMinVer = liveEngineMinVer,
    liveEnginePackageName = liveEnginePackageName,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    tagList = tagList,
    language = language,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)

/**
 * This is the only converter that passes supportedLanguage and firmwareVer, next to language. It
 * leaves out score, downloadUrl and the engine fields, so font items keep those at FontList
 * defaults.
 */
internal fun MultiResourceList.convertToFontList(): FontList = FontList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerId = designerId,
    designerName = designerName,
    briefInfo = briefInfo,
    tag = tag,
    version = version,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    previewFiles = previewFiles,
    fileUrl = fileUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    supportedLanguage = supportedLanguage,
    language = language,
    firmwareVer = firmwareVer,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    tagList = tagList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)

/**
 * Passes the four relation fields, which link an item to a role id, resource type, version id and
 * level. It also passes the four flags shared with the theme converter. This is the only list
 * converter that does not pass hotRankVo. It also passes no tag, language or engine fields.
 */
internal fun MultiResourceList.convertToMagicBabyList(): MagicBabyList = MagicBabyList(
    relationRoleId = relationRoleId,
    relationResType = relationResType,
    relationVersionId = relationVersionId,
    relationResLevel = relationResLevel,
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    fileUrl = fileUrl,
    downloadUrl = downloadUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    tagList = tagList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    localResourceFlag = localResourceFlag,
    defaultTitle = defaultTitle,
    isSpecialEncrypt = isSpecialEncrypt,
    isNoNeedLogin = isNoNeedLogin
)

/**
 * Uses the same argument set as the icon converter. The live wallpaper and icon items therefore
 * carry identical engine, preview and language data from the same source item.
 */
internal fun MultiResourceList.convertToLiveWallList(): LiveWallList = LiveWallList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    tag = tag,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    previewFiles = previewFiles,
    fileUrl = fileUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    engineId = engineId,
    engineUrl = engineUrl,
    liveEngineName = liveEngineName,
    liveEngineMinVer = liveEngineMinVer,
    liveEnginePackageName = liveEnginePackageName,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    tagList = tagList,
    language = language,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)

/**
 * Passes the icon and live wallpaper argument set plus widgetCardList, which no other converter
 * forwards. A widget item built from any other path has no card list unless one is set afterwards.
 */
internal fun MultiResourceList.convertToWidgetList(): WidgetList = WidgetList(
    hitopId = hitopId,
    resId = resId,
    title = title,
    resType = resType,
    price = price,
    actualPrice = actualPrice,
    downloadCount = downloadCount,
    designerName = designerName,
    briefInfo = briefInfo,
    version = version,
    tag = tag,
    createTime = createTime,
    lastUpdateTime = lastUpdateTime,
    size = size,
    previewFiles = previewFiles,
    fileUrl = fileUrl,
    hashAlgorithm = hashAlgorithm,
    hash = hash,
    engineId = engineId,
    engineUrl = engineUrl,
    liveEngineName = liveEngineName,
    liveEngineMinVer = liveEngineMinVer,
    liveEnginePackageName = liveEnginePackageName,
    score = score,
    previewFilesUrl = previewFilesUrl,
    vipOnly = vipOnly,
    designerId = designerId,
    tagList = tagList,
    language = language,
    widgetCardList = widgetCardList,
    algoRecommend = algoRecommend,
    previewFilesColor = previewFilesColor,
    hotRankVo = hotRankVo
)
