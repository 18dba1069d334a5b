/*
 * Enumerates foreground mesh, background mesh and visibility as three plain constants.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class MeshType{
    MESH_FOREGROUND,
    MESH_BACKGROUND,
    VISIBILITY
}
