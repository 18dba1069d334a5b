package com.hihonor.hm.scan.env

/**
 * BOTH covers what CODE_ONLY and OCR_ONLY each support.
 */
enum class ScanMode {

    /** it support BarCode QrCode and text access */
    BOTH,

    /** it support BarCode and QrCode. */
    CODE_ONLY,

    /** it supports text access. */
    OCR_ONLY;
}
