/*
 * Base callback for the result of a questionnaire fetch. Subclasses override onSucceed or
 * onFailure. The default bodies only log the response message and, on failure, the exception
 * message.
 */
package com.hihonor.hm.cem_sdk.callback

import com.hihonor.hm.cem_sdk.bean.QuestionnaireResponseInfo
import com.hihonor.hm.cem_sdk.util.CemLog

abstract class QuestionnaireFetchCallback {
    val TAG = "QuestionnaireFetch"

    /**
     * 拉取问卷配置成功回调
     *
     * @param responseInfo 拉取问卷的返回信息
     */
    open fun onSucceed(responseInfo: QuestionnaireResponseInfo) {
        CemLog.i(TAG, "onSucceed: info msg is ${responseInfo.msg}")
    }

    /**
     * 拉取问卷配置失败回调
     *
     * @param exception 拉取问卷失败时抛出的异常
     * @param responseInfo 拉取问卷的返回信息
     */
    open fun onFailure(exception: Exception?, responseInfo: QuestionnaireResponseInfo?) {
        // Either argument may be null, so both are read with safe calls.
        CemLog.i(TAG, "onFailure: Exception is ${exception?.message}, info msg is ${responseInfo?.msg}")
    }
}
