package unnamed

/**
 *  预发布信息
 *
 * @property isInvisible 是否隐形
 * @property poisoningFeatures 投毒列表
 */
data class PreReleaseInfo(
    val isInvisible: Boolean,
    val poisoningFeatures: List<String> = emptyList()
) {
    companion object {
        /**
         * Default value: not invisible, with an empty poisoningFeatures list.
         */
        val NONE = PreReleaseInfo(isInvisible = false)
    }
}
