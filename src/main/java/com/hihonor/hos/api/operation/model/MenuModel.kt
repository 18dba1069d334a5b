package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by MenuModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class MenuModel {
    var id: String? = null
    var itemName: String? = null
    var link: String? = null
    var menuType: String? = null
}
