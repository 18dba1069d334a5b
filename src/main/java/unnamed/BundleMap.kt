@file:JvmName("BundleMap")

package unnamed

import android.os.Bundle

/**
 * The bundle's entries as a map, for sending as JSON parameters; null values are left out.
 */
@Suppress("DEPRECATION")
fun Bundle.map(): HashMap<String, Any> {
    val params = HashMap<String, Any>()
    for (key in keySet()) {
        get(key)?.let { params[key] = it }
    }
    return params
}
