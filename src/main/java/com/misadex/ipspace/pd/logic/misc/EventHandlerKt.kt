/*
 * Holds a private log tag, visible only inside this file.
 */
package com.misadex.ipspace.pd.logic.misc

private const val TAG = "EventHandler"
