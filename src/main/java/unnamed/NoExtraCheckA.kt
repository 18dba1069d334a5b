/*
 * Default additionalChecks for the single-name constructor; returns null, adding no error.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal val NoExtraCheckA: FunctionDescriptor.() -> String? = { null }
