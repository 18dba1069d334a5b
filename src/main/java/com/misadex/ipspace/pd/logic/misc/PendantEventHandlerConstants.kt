/*
 * Declares a log tag that is private to this file, so other files cannot use it.
 */
package com.misadex.ipspace.pd.logic.misc

private const val TAG = "PendantEventHandler"
