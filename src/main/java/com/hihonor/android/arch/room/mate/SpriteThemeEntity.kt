package com.hihonor.android.arch.room.mate

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 保存主题精灵或挂件下载信息的数据实体类
 */
@Entity(tableName = "sprite_theme_entity")
data class SpriteThemeEntity(
    /**
     * 主题hitop id
     */
    @PrimaryKey
    val themeHitopId: Int,

    /**
     * 精灵hitop id
     */
    var spriteHitopId: Int? = null,

    /**
     * 保存下载的精灵或挂件文件缓存路径, 缓存路径需要去缓存目录查找
     */
    var spriteCacheFileName: String? = null,

    /**
     * 精灵或挂件下载地址
     */
    var spriteDownloadUrl: String? = null,

    /**
     * 预览挂件地址
     */
    var previewPendantUrl: String? = null,

    /**
     * 预览边框地址
     */
    var previewFrameUrl: String? = null,

    /**
     * 首页桌面插件Deep Link地址
     */
    var homeDeepLink: String? = null,

    )
