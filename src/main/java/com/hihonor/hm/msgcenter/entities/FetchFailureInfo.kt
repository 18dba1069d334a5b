/*
 * Carries the details of a failed fetch: optional HTTP code, service code, message and exception,
 * all printed together by toString.
 */
package com.hihonor.hm.msgcenter.entities

/**
 * 失败信息
 *
 * @property httpCode 错误码
 * @property exception 异常详细信息
 */
class FetchFailureInfo(val httpCode: Int? = null, val serviceCode: String? = null, val message: String? = null, val exception: Exception? = null) {
    override fun toString(): String {
        return "httpCode: $httpCode, serviceCode: $serviceCode, message: $message, exception: $exception"
    }
}
