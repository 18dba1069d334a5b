/*
 * Holds the outcome of an animal-face vision detection: a success flag, face count, init status
 * and elapsed time. Callers build it through the companion's success and failed factories. failed
 * turns a numeric code into a VisionInitStatus and sets count and time to zero.
 */
package com.hihonor.android.thememanager.aimagic.utils.detect

data class VisionDetectResult(
    val isSuccess: Boolean,
    // 动物脸数量，isSuccess为false时为0
    val animalFaceSize: Int,
    val visionInitStatus: VisionInitStatus,
    // 耗时
    val timeCost: Long,
    val errorCode: Int? = 0
) {
    companion object {
        /**
         * Codes 0 and 3001 to 3005 match the codes of the VisionInitStatus entries below; 2101 has
         * no matching entry.
         */
        const val CODE_VISION_INIT_OK = 0
        const val CODE_END_AUTHENTICATION_FAILED = 3001
        private const val CODE_END_CLOUD_NOT_INITIALIZED = 3002
        private const val CODE_END_NETWORK_DISCONNECTION = 3003
        private const val CODE_END_SELECTION_AUTHORIZED_ENUM_ERROR = 3004
        const val CODE_END_CERTIFICATE_CHAIN_GENERATION_FAILED = 3005
        private const val CODE_VISION_RESULT_NOT_SUCCESS = 2101

        /**
         * failed(3003) yields END_NETWORK_DISCONNECTION, while failed(2101) yields UNKNOWN_FAILED.
         * errorCode defaults to null here, unlike the constructor's 0.
         */
        fun failed(code: Int = -1, errorCode: Int? = null) = VisionDetectResult(
            false, 0, VisionInitStatus.fromCode(code), 0L, errorCode)
        /**
         * errorCode keeps the constructor default of 0.
         */
        fun success(size: Int, timeCost: Long) = VisionDetectResult(
            true, size, VisionInitStatus.VISION_INIT_OK, timeCost)

        enum class VisionInitStatus(val code: Int) {
            VISION_INIT_OK(0),
            END_AUTHENTICATION_FAILED(3001),
            END_CLOUD_NOT_INITIALIZED(3002),
            END_NETWORK_DISCONNECTION(3003),
            END_SELECTION_AUTHORIZED_ENUM_ERROR(3004),
            END_CERTIFICATE_CHAIN_GENERATION_FAILED(3005),
            UNKNOWN_FAILED(-1);

            companion object {
                fun fromCode(code: Int): VisionInitStatus {
                    // Searches the entries in declaration order, and any code without a match maps
                    // to UNKNOWN_FAILED.
                    return entries.find {
                        it.code == code
                    } ?: UNKNOWN_FAILED
                }
            }
        }
    }
}
