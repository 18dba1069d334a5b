package com.hihonor.hos.api.operation.model

import com.hihonor.hos.utils.toJson
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 *  switch data model
 * @property [key] key of the switch
 * @property [status] status of the switch
 */
@JsonClass(generateAdapter = true)
public data class SwitchData(
    @Json(name = "key")
    public val key: String,
    @Json(name = "status")
    public val status: String,
) {

    /**
     * Replaces the data-class toString with the JSON text returned by toJson().
     */
    public override fun toString(): String = toJson()
}
