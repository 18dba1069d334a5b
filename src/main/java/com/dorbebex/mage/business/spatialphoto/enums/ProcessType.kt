/*
 * Names three process stages, INIT, GENERATE and SAVE, with no attached data.
 */
package com.dorbebex.mage.business.spatialphoto.enums

enum class ProcessType{
    INIT,
    GENERATE,
    SAVE
}
