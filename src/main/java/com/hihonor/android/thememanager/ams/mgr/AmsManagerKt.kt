/*
 * Holds a file-private log tag for this package's top-level code.
 */
package com.hihonor.android.thememanager.ams.mgr

private const val TAG = "AmsManager"
