/*
 * Returns checkEdgeAttach bound to this handler, to be invoked later.
 */
package com.misadex.ipspace.pd.logic.misc

internal fun EventHandler.edgeAttachAction(): () -> Unit {
    return this::checkEdgeAttach
}
