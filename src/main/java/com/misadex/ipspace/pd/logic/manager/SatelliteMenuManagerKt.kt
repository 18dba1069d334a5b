/*
 * Holds only a private log tag constant, with no other declarations.
 */
package com.misadex.ipspace.pd.logic.manager

private const val TAG = "SatelliteMenuManager"
