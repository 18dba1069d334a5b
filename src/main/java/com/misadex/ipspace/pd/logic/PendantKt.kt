/*
 * Declares a log tag that is private to this file only.
 */
package com.misadex.ipspace.pd.logic

private const val TAG: String = "Pendant"
