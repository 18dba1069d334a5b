/*
 * Validates function descriptors in two stages. isApplicable decides whether a function is in
 * scope, by exact name, by a regex that must match the whole name string, or by membership in a
 * name list. Each public constructor sets exactly one of these and leaves the others null.
 * checkAll then runs the checks in order and only then additionalChecks, returning Valid only when
 * all of them return null.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor

class FunctionChecker private constructor(
    private val name: Identifier?,
    private val regex: Regex?,
    private val nameList: Collection<Identifier>?,
    private val additionalChecks: FunctionDescriptor.() -> String?,
    private vararg val checks: Checker
) {
    /**
     * Stops at the first non-null message. For example, with checks a then b, where a returns null
     * and b returns "x", the result is Invalid("x") and additionalChecks never runs.
     */
    fun checkAll(functionDescriptor: FunctionDescriptor): CheckResult {
        for (check in checks) {
            val error = check.invoke(functionDescriptor)
            if (error != null) return CheckResult.Invalid(error)
        }

        additionalChecks(functionDescriptor)?.let {
            return CheckResult.Invalid(it)
        }
        
        return CheckResult.Valid
    }

    fun isApplicable(functionDescriptor: FunctionDescriptor): Boolean {
        if (name != null && functionDescriptor.name != name) return false
        if (regex != null && regex.matches(functionDescriptor.name.asString()).not()) return false
        if (nameList != null && functionDescriptor.name !in nameList) return false
        return true
    }

    constructor(
        name: Identifier,
        vararg checks: Checker,
        additionalChecks: FunctionDescriptor.() -> String? = NoExtraCheckA,
    ) : this(
        name = name,
        regex = null,
        nameList = null,
        additionalChecks = additionalChecks,
        checks = *checks
    )

    constructor(
        regex: Regex,
        vararg checks: Checker,
        additionalChecks: FunctionDescriptor.() -> String? = NoExtraCheckB,
    ) : this(
        name = null,
        regex = regex,
        nameList = null,
        additionalChecks = additionalChecks,
        checks = *checks
    )

    constructor(
        nameList: Collection<Identifier>,
        vararg checks: Checker,
        additionalChecks: FunctionDescriptor.() -> String? = NoExtraCheckC,
    ) : this(
        name = null,
        regex = null,
        nameList = nameList,
        additionalChecks = additionalChecks,
        checks = *checks
    )
}
