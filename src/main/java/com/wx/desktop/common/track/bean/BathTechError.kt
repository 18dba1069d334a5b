/*
 * Names the bath tech-error tracking action and its error subtype.
 */
package com.wx.desktop.common.track.bean

object BathTechError {

    const val ACTION = "elf_bath_tech_error"

    /**
     * elf_bath_tech_error
     */
    const val ERROR_SUB_TYPE_1 = "errorType_1"
}
