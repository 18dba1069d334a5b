/*
 * Holds a pipe-separated list of H5 function names as one constant.
 */
package com.wx.desktop.bathmos.logic.h5api

const val H5_SUPPORTED_FUNCTIONS =
    "isSupportClientDownload" +
    "|isSupportResourceData"
