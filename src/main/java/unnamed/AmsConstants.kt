/*
 * Groups agreement argTypes into base and recommend lists, and holds the fixed strings used when
 * reporting operation results and failure reasons.
 */
package unnamed

// base ams 对应的type
val BASE_AMS_LIST = listOf(
    AGREEMENT.User.argType,
    AGREEMENT.Privacy.argType
)

// recommend ams 对应的type
val RECOMMEND_AMS_LIST = listOf(
    AGREEMENT.RecommendUser.argType,
    AGREEMENT.RecommendPrivacy.argType
)

// 操作结果等上报信息变量
const val OPERATION_RESULT_SUCC = "成功"
const val OPERATION_RESULT_FAIL = "失败"
const val RESULT_REASON_NETWORK = "没有网络"
const val RESULT_REASON_EXCEPTION = "请求异常"
const val RESULT_REASON_CODE = "结果码异常"
