/*
 * Default additionalChecks for the regex constructor; returns null, adding no error.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal val NoExtraCheckB: FunctionDescriptor.() -> String? = { null }
