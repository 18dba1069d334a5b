package com.misadex.pendant.view.menu

/**
 * File-private, so it coexists with the manager's own TAG constant.
 */
private const val TAG = "SatelliteMenu"
