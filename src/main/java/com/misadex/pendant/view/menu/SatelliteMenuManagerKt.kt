package com.misadex.pendant.view.menu

/**
 * Package-level log tag used by SatelliteMenuManager's error logging.
 */
internal const val TAG = "SatelliteMenuManager"
