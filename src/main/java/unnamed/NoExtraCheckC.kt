/*
 * Default additionalChecks for the name-list constructor; returns null, adding no error.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

internal val NoExtraCheckC: FunctionDescriptor.() -> String? = { null }
