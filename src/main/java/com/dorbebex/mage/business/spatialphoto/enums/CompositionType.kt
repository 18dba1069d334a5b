/*
 * Names three composition slots, MAIN, SECOND and THIRD, carrying no data.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class CompositionType{
    MAIN,
    SECOND,
    THIRD
}
