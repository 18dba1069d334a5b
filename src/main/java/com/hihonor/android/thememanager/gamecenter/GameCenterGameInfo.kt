/*
 * Holds a game's display details and checks SDK play time. Callers stamp clickSdkPlayTime at
 * launch and closeSdkPlayTime at close, both in milliseconds. isPlayTimeSufficient then compares
 * the whole seconds between them with requiredPlayTimeSeconds. gameState sits outside the
 * constructor, so the data class's equals and copy ignore it.
 */
package com.hihonor.android.thememanager.gamecenter

import com.hihonor.gamecenter.attributionsdk.base.api.BaseGW

/**
 * 游戏中心游戏信息封装类，记录游戏信息、SDK启动时间和游玩时长验证
 */
data class GameCenterGameInfo(
    var gameName: String = "",
    var iconUrl: String = "",
    var version: String = "",
    var developerName: String = "",
    var gameGW: BaseGW? = null,
    var clickSdkPlayTime: Long = 0L,      // SDK启动时间戳（毫秒）
    var closeSdkPlayTime: Long = 0L,      // SDK关闭时间戳（毫秒）
    var requiredPlayTimeSeconds: Int = 30, // 最少游玩时长要求（秒），默认30秒
    var isTracking: Boolean = false,       // 是否正在跟踪状态
    var selected: Boolean = false         // 游戏是否被选中
) {
    /**
     * 游戏状态枚举
     */
    enum class GameState {
        STATE_INIT,             // 初始状态
        STATE_NEED_START,       // 需要启动的状态
        STATE_DONE              // 完成状态
    }
    
    /**
     * 游戏跟踪状态
     */
    var gameState: GameState = GameState.STATE_NEED_START
    
    /**
     * 计算真实游玩时长（秒）
     * @return 游玩时长，如果时长不为正则返回0
     */
    fun calculatePlayTimeSeconds(): Long {
        // For example, click 1000 and close 31500 give 30500 ms, which integer division truncates
        // to 30 s.
        val duration = closeSdkPlayTime - clickSdkPlayTime
        // If close is not after click, including when neither is stamped, the result is 0.
        return if (duration > 0) duration / 1000 else 0
    }
    
    /**
     * 检查游玩时长是否满足最低要求
     * @return true表示满足最低时长要求，false表示不满足
     */
    fun isPlayTimeSufficient(): Boolean {
        // With the default 30, exactly 30 whole seconds passes.
        return calculatePlayTimeSeconds() >= requiredPlayTimeSeconds
    }
}
