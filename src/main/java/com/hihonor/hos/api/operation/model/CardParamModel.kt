package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by CardParamModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class CardParamModel {
    var cardType: Int? = null
    var jsParam: JSParamModel? = null
    var nativeParam: NativeParamModel? = null
    var widgetParam: WidgetParamModel? = null
}
