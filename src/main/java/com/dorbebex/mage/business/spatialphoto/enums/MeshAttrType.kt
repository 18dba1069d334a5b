/*
 * Enumerates four mesh attribute kinds: VERT, VT, FACE and TEXTURE, without data.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class MeshAttrType {
    VERT,
    VT,
    FACE,
    TEXTURE
}
