/*
 * Implements the Logger interface by forwarding each call to the static DataSource2 methods, and
 * keeps the ErrorDiagnosis it was built with for callers of getErrorDiagnosis. The plain d, e, i,
 * w and v methods always pass straight through, with or without a Throwable. The doubled dd, ee
 * and ii variants read DataSource2.sLogcatEnabled on every call and pick either the matching
 * single-letter method or the doubled one, so setLogcatEnabled changes their route for later
 * calls.
 */
package com.quamerel.app.logger

import com.misadex.modulecomponent.ErrorDiagnosis
import com.misadex.modulecomponent.Logger

class QuamerelLogger(private val diagnosis: ErrorDiagnosis) : Logger {
    override fun d(tag: String, msg: String?, e: Throwable) {
        DataSource2.d(tag, msg, e)
    }

    override fun e(tag: String, msg: String?, e: Throwable) {
        DataSource2.e(tag, msg, e)
    }

    override fun i(tag: String, msg: String?, e: Throwable) {
        DataSource2.i(tag, msg, e)
    }

    override fun w(tag: String, msg: String?, e: Throwable) {
        DataSource2.w(tag, msg, e)
    }

    override fun d(tag: String, msg: String?) {
        DataSource2.d(tag, msg)
    }

    override fun e(tag: String, msg: String?) {
        DataSource2.e(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        DataSource2.i(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        DataSource2.w(tag, msg)
    }


    override fun dd(tag: String, msg: String?) {
        // Example: with sLogcatEnabled true, dd("Net", "ok") goes to DataSource2.d; with it false,
        // it goes to DataSource2.dd.
        if(DataSource2.sLogcatEnabled){
            DataSource2.d(tag,msg)
        }else{
            DataSource2.dd(tag, msg)
        }
    }

    override fun ee(tag: String, msg: String?) {
        if(DataSource2.sLogcatEnabled){
            DataSource2.e(tag, msg)
        }else{
            DataSource2.ee(tag, msg)
        }
    }

    override fun flush() {
        DataSource2.flush()
    }

    override fun getErrorDiagnosis(): ErrorDiagnosis {
        return diagnosis
    }

    override fun ii(tag: String, msg: String?) {
        if(DataSource2.sLogcatEnabled){
            DataSource2.i(tag, msg)
        }else{
            DataSource2.ii(tag, msg)
        }
    }

    override fun isLogcatEnabled(): Boolean {
        return DataSource2.sLogcatEnabled
    }

    override fun setLogcatEnabled(enableLoggingMessageToLogcat: Boolean) {
        DataSource2.setLogcatEnabled(enableLoggingMessageToLogcat)
    }

    override fun v(tag: String, msg: String?) {
        DataSource2.v(tag, msg)
    }
}
