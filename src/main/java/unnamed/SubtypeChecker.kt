package unnamed

import kotlin.reflect.jvm.internal.impl.types.AbstractNullabilityChecker
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState

object SubtypeChecker {
    /**
     * 判断 [type] 是否存在非空超类型，即是否为 Any 的子类型。
     *
     * @param type 待检查的类型。
     * @return 若 [type] 存在非空超类型，则返回 true；否则返回 false。
     */
    fun isSubtypeOfAny(type: FunctionNode): Boolean {
        // Stub types are treated as matching any type, but error types are not.
        val context = DefaultTypeSystemContext.newTypeCheckerState(
            errorTypesEqualToAnything = false,
            stubTypesEqualToAnything = true
        )
        // A flexible type is checked through its lower bound only.
        return AbstractNullabilityChecker.hasNotNullSupertype(
            context,
            type.lowerIfFlexible(),
            TypeCheckerState.SupertypesPolicy.b_2
        )
    }
}
