package com.hihonor.android.thememanager.aimagic.vm

// Default compress action: yields no compressed file
internal object CheckImageNullAction : () -> Nothing? {
    /**
     * The `Nothing?` return type admits only null, so this default never supplies a compressed
     * file.
     */
    override fun invoke(): Nothing? = null
}
