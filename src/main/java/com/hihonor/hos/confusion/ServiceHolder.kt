/*
 * Keeps one lazily created value that ServiceFactory builds on first access.
 */
package com.hihonor.hos.confusion

internal object ServiceHolder {
    val lazyValue = lazy(ServiceFactory)
}
