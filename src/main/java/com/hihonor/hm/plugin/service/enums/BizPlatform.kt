/*
 * Enumerates business platforms, each pairing a platform name string with a Chinese display name.
 */
package com.hihonor.hm.plugin.service.enums

/**
 * There is no lookup by platformName here, and the built-in valueOf matches constant names only.
 */
enum class BizPlatform(val platformName: String, val zhName: String) {
    MAGIC_HOME("MagicHome", "智慧空间"),
    MAGIC_HOME_DEBUG("MagicHomeDebug", "智慧空间Debug"),
    HONOR_HEALTH("HonorHealth", "运动健康"),
    MAGIC_MOBILE_SERVICE("MagicMobileService", "示例基础服务"),
    MAGIC_QUICK_GAME("QuickGame", "示例小游戏"),
    HN_PC_ENGINE_CLIENT("HnPcEngineClient", "Pc引擎"),
    CLOUD_MARKET_PLATFORM("CloudMarketPlatform", "云服务营销平台"),
    CEM_SDK("CemSDK", "用户体验调研平台"),
    HONOR_RESEARCH("HonorResearch", "示例健康创新研究"),
    HONOR_CLOUD_GAME("HonorCloudGame", "示例云游戏");
}
