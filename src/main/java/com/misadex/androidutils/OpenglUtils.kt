/*
 * Reads OpenGL ES state: the pending GL error as readable text, and the ES version the device
 * advertises.
 */
package com.misadex.androidutils

import android.app.ActivityManager
import android.content.Context
import android.opengl.GLES20
import android.opengl.GLU
import android.opengl.GLUtils

object OpenglUtils {
    /**
     * Uses the EGL error name when GLU has no string for the code.
     */
    private fun getGLErrorString(error: Int): String  = GLU.gluErrorString(error) ?: GLUtils.getEGLErrorString(error)

    /**
     * Reads and clears one error flag per call and returns null for GL_NO_ERROR. It needs a
     * current GL context on the calling thread.
     */
    fun checkGlError(): String? {
        val error: Int = GLES20.glGetError()
        return if (error != GLES20.GL_NO_ERROR) {
            getGLErrorString(error)
        } else {
            null
        }
    }

    fun getSupportedOpenGLVersion(context: Context): Int {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val configurationInfo = activityManager.deviceConfigurationInfo
        // The version is packed with the major number in the upper 16 bits and the minor in the
        // lower, so 0x00030002 means ES 3.2.
        return configurationInfo.reqGlEsVersion
    }

}
