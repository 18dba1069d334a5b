/*
 * Declares a log tag that is private to this file only.
 */
package com.misadex.ipspace.pd.logic.manager

private const val TAG: String = "AnimManager"
