package com.misadex.ipspace.pd.logic.misc

/**
 * Log tag for this file only, since a top-level private constant is file-private.
 */
private const val TAG = "ConditionChecker"
