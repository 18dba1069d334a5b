/*
 * Carries one booth's required boothId and optional width, height and specTransCount, each bound
 * by @Json to a key of the same name.
 */
package com.hihonor.hos.api.operation.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BoothInfo{
    @Json(name = "boothId")
    var boothId: String
    @Json(name = "boothWidth")
    var boothWidth: Int? = null
    @Json(name = "boothHeight")
    var boothHeight: Int? = null
    @Json(name = "specTransCount")
    var specTransCount: Int? = null

    /**
     * The null defaults let the adapter leave out absent values through Kotlin's default-argument
     * constructor.
     */
    constructor(
        boothId: String,
        boothWidth: Int? = null,
        boothHeight: Int? = null,
        specTransCount: Int? = null
    ) {
        this.boothId = boothId
        this.boothWidth = boothWidth
        this.boothHeight = boothHeight
        this.specTransCount = specTransCount
    }

}
