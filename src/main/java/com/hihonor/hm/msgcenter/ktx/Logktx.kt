package com.hihonor.hm.msgcenter.ktx

import android.util.Log

/**
 * 高安全性输出，只输出异常的描述，不输出堆栈
 * @receiver Exception
 * @param TAG String
 */
internal fun Exception.printSecurely(TAG: String) {
    // toString keeps only the class name and message, never the stack trace.
    val errorMessage = this.toString()
    Log.e("MsgCenterManager", "$TAG: $errorMessage")
}

/**
 * The same secure print, in the form the database code calls it.
 */
@JvmName("printExceptionSecurely")
internal fun printSecurely(e: Exception, tag: String) = e.printSecurely(tag)
