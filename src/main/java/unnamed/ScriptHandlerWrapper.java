/*
 * Adapts a support-library InvocationHandler to ScriptHandler. toScriptHandler casts the handler
 * to the boundary interface through SuppLibReflection, and remove delegates to that boundary.
 * Because the constructor is private, the factory method is the only way to build one.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface;

public class ScriptHandlerWrapper implements ScriptHandler {
    private final ScriptHandlerBoundaryInterface boundary;

    private ScriptHandlerWrapper(@NonNull ScriptHandlerBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    @NonNull
    public static ScriptHandlerWrapper toScriptHandler(@NonNull InvocationHandler invocationHandler) {
        ScriptHandlerBoundaryInterface scriptHandlerBoundary = SuppLibReflection.castToSuppLibClass(ScriptHandlerBoundaryInterface.class, invocationHandler);
        return new ScriptHandlerWrapper(scriptHandlerBoundary);
    }

    @Override
    public void remove() {
        boundary.remove();
    }

}
