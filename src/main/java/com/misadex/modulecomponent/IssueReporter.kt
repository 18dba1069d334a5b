/*
 * Contract with three report overloads: one with a throwable cause, one with extras only, and one
 * with a category.
 */
package com.misadex.modulecomponent

import android.os.Bundle

interface IssueReporter {
    fun report(msg: String, cause: Throwable, extras: Bundle? = null)
    fun report(msg: String, extras: Bundle? = null)
    fun report(msg: String, extras: Bundle? = null, category: String? = null)
}
