/*
 * Holds a private log tag for the bubble selector.
 */
package com.misadex.ipspace.pd.logic.selector

private const val TAG: String = "BubbleSelector"
