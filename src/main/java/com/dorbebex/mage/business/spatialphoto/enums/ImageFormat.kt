/*
 * Maps four channel orders to integer codes 0 to 3, returned by value().
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class ImageFormat(val code: Int) {
    RGB(0),
    RGBA(1),
    BGR(2),
    BGRA(3);

    fun value(): Int {
        return code
    }
}
