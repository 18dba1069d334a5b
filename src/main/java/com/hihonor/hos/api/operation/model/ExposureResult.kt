/*
 * Holds a numeric result code, exposure data and an optional description.
 */
package com.hihonor.hos.api.operation.model

import com.hihonor.hos.api.operation.views.model.ExposureData

data class ExposureResult(
    val code: Int,
    /*返回数据*/
    val data: ExposureData,
    /*结果描述*/
    val massage: String? = null
)
