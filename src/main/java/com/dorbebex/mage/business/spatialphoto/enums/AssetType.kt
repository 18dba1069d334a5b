/*
 * Lists two asset kinds, OBJ and GLTF, as plain constants without data.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class AssetType {
    OBJ,
    GLTF
}
