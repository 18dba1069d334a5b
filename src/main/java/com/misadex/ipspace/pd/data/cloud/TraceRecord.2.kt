package com.misadex.ipspace.pd.data.cloud

/**
 * File-private log tag for this file only; it never clashes with other files' TAG.
 */
private const val TAG = "TraceRecord"
