/*
 * Decides whether one property descriptor can override another, based on whether each is a Java
 * field. It gives a firm answer only for same-named property pairs and returns UNKNOWN otherwise,
 * leaving the decision to other conditions. The contract is BOTH, so it takes part in both success
 * and conflict checks.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.ExternalOverridabilityCondition;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JavaFieldOverridabilityCondition implements ExternalOverridabilityCondition {
    @Override
    @NotNull
    public ExternalOverridabilityCondition.Contract getContract() {
        return ExternalOverridabilityCondition.Contract.BOTH;
    }

    @Override
    @NotNull
    public ExternalOverridabilityCondition.Result isOverridable(@NotNull CallableDescriptor superDescriptor, @NotNull CallableDescriptor subDescriptor, @Nullable ClassDescriptor classDescriptor) {
        Intrinsics.checkNotNullParameter(superDescriptor, "superDescriptor");
        Intrinsics.checkNotNullParameter(subDescriptor, "subDescriptor");
        // Functions, or a property paired with a function, are outside this rule.
        if (!(subDescriptor instanceof PropertyDescriptor) || !(superDescriptor instanceof PropertyDescriptor)) {
            return ExternalOverridabilityCondition.Result.UNKNOWN;
        }
        if (!Intrinsics.areEqual(((PropertyDescriptor) subDescriptor).getName(), ((PropertyDescriptor) superDescriptor).getName())) {
            return ExternalOverridabilityCondition.Result.UNKNOWN;
        }
        // For example, a subclass Java field hiding a superclass Java field of the same name
        // counts as overriding it.
        if (JavaDescriptorUtils.isJavaField((PropertyDescriptor) subDescriptor) && JavaDescriptorUtils.isJavaField((PropertyDescriptor) superDescriptor)) {
            return ExternalOverridabilityCondition.Result.OVERRIDABLE;
        }
        // Reached only when exactly one side is a Java field, so a field paired with a same-named
        // non-field property is a conflict.
        if (JavaDescriptorUtils.isJavaField((PropertyDescriptor) subDescriptor) || JavaDescriptorUtils.isJavaField((PropertyDescriptor) superDescriptor)) {
            return ExternalOverridabilityCondition.Result.INCOMPATIBLE;
        }
        return ExternalOverridabilityCondition.Result.UNKNOWN;
    }
}
