package com.misadex.ipspace.ipc.client

private const val TAG = "IPC:Client"
/**
 * Bind time limit in seconds: 5.
 */
private const val BIND_TIMEOUT_IN_SECONDS = 5L
