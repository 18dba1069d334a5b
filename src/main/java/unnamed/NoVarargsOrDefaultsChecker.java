/*
 * Decides whether a function descriptor passes by rejecting any whose value parameters include a
 * vararg or one that declares or inherits a default value. getDescription gives the message text
 * for a rejection, and invoke hands off to the Checker interface's default implementation.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class NoVarargsOrDefaultsChecker implements Checker {
    /**
     * Shared singleton; the private constructor keeps it the only instance.
     */
    @NotNull
    public static final NoVarargsOrDefaultsChecker INSTANCE = new NoVarargsOrDefaultsChecker();
    @NotNull
    private static final String errorMessage = "should not have varargs or parameters with default values";

    private NoVarargsOrDefaultsChecker() {
    }

    @Override
    public boolean check(@NotNull FunctionDescriptor functionDescriptor) {
        Intrinsics.checkNotNullParameter(functionDescriptor, "functionDescriptor");
        List parameters = functionDescriptor.getValueParameters();
        Intrinsics.checkNotNullExpressionValue(parameters, "getValueParameters(...)");
        Iterable parameterIterable = parameters;
        boolean result;
        // An empty parameter list skips the loop, and the function passes.
        if (!(parameterIterable instanceof Collection) || !((Collection) parameterIterable).isEmpty()) {
            Iterator iterator = parameterIterable.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                Property2 it = (Property2) element;
                Intrinsics.checkNotNull(it);
                // The first offending parameter ends the scan with false; a vararg parameter shows
                // up as a non-null element type.
                if (DescriptorUtilsKt.declaresOrInheritsDefaultValue(it) || it.getVarargElementType() != null) {
                    result = false;
                    return result;
                }
            }
        }
        result = true;
        return result;
    }

    @Override
    @NotNull
    public String getDescription() {
        return errorMessage;
    }

    @Override
    @Nullable
    public String invoke(@NotNull FunctionDescriptor functionDescriptor) {
        // Passes this checker on to Checker.DefaultImpls.invoke and returns its nullable String
        // result as is.
        return Checker.DefaultImpls.invoke(this, functionDescriptor);
    }
}
