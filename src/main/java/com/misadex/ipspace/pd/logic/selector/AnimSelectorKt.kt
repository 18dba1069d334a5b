/*
 * Holds a private log tag for the animation selector.
 */
package com.misadex.ipspace.pd.logic.selector

private const val TAG: String = "AnimSelector"
