/*
 * Defines the outcome codes, each pairing a numeric code with a readable message. Success is 0 and
 * every failure is negative. The failures run from -1 to -27 in declaration order, with a
 * catch-all at -99. The codes from -8 to -12 carry messages prefixed with the library
 * initialization step that failed.
 */
package com.dorbebex.mage.business.spatialphoto.common

/**
 * No reverse lookup from a raw code to its constant is defined here, so mapping an int back means
 * scanning the entries.
 */
enum class ResultCode(val code: Int, val message: String) {
    SUCCESS(0, "Success"),
    CONTEXT_NULL(-1, "Context is null"),
    MODEL_PATH_INVALID(-2, "Model path is invalid"),
    BITMAP_NULL(-3, "Source bitmap is null"),
    BITMAP_INVALID(-4, "Bitmap is invalid (width/height <= 0)"),
    ALGORITHM_INIT_FAILED(-5, "Algorithm initialization failed"),
    GENERATION_FAILED(-6, "Photo generation failed"),
    OOM(-7, "Out of memory (OOM)"),
    QNN_LIB_PATH_NULL(-8, "InitQnnLibrary failed: path is null"),
    SOCNAME_INVALID(-9, "InitQnnLibrary failed: product-build != runtime-soc"),
    UNSUPPORTED_SOC(-10, "InitQnnLibrary failed: unsupported soc"),
    COPY_ASSET_FAILED(-11, "InitQnnLibrary failed: copyAssetFile failed"),
    UNZIP_FAILED(-12, "InitQnnLibrary failed: unzip failed"),
    FAILURE(-13, "Fail"),
    TIME_OUT(-14, "Timeout"),
    PRODUCT_NOT_SUPPORT(-15, "Product is incompatible with SpatialPhoto"),
    RES_NOT_EXIST(-16, "Resource doesn't exists"),
    ASSETS_SRC_FILE_NOT_EXIST(-17, "Src File not exists in assets"),
    SAVE_APK_FAILED(-18, "Save Apk failed"),
    SAVE_PARA_FAILED(-19, "Save parameters failed"),
    SAVE_ASSETS_FAILED(-20, "Save assets failed"),
    BUSY(-21, "Busy, task is running"),
    NATIVE_METHOD_NOT_EXIST(-22, "Native method doesn't exist"),
    COMPOSITION_NOT_SUPPORT(-23, "Composition is not supported"),
    UPDATE_CFG_FAILED(-24, "Update render cfg failed"),
    CONFIG_FILE_NOT_EXIST(-25, "Render Config file doesn't exist"),
    CANCEL(-26, "Cancel initialization or generation"),
    SAVE_MASK_FAILED(-27, "Save mask failed"),
    /**
     * -99 sits apart from the consecutive run, so a new code continuing from -28 does not collide
     * with it.
     */
    UNKNOWN_ERROR(-99, "Unknown error");
}
