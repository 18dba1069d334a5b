/*
 * Declares only a file-private log tag, "KJsonQuery".
 */
package com.misadex.androidutils.json

private const val TAG = "KJsonQuery"
