package com.hihonor.android.thememanager.aimagic.detection

import com.hihonor.android.thememanager.aimagic.utils.DetectType

/**
 *
 * 功能描述: 检测数据
 * @param type {@link DetectType 检测类型}
 */
data class AUDetectionData(
    val path: String,
    val serverId: String,
    val type: DetectType = DetectType.UNKNOWN,
    // 检测的数据个数约束，first是最少个数，second是最多个数。 传(-1， -1)代表检测场景没有约束个数
    val inputObjectNumRange: Pair<Int, Int> = Pair(-1, -1)
) {
    // 仅按 path 和 serverId 判等
    override fun equals(other: Any?): Boolean =
        path == (other as? AUDetectionData)?.path && serverId == (other as AUDetectionData).serverId

    override fun hashCode(): Int = 31 * path.hashCode() + serverId.hashCode()
}
