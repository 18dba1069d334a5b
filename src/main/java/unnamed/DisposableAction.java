/*
 * Disposable whose close() picks a static helper by kind. Kind 0 calls the ExpressionResolverImpl
 * helper with a String key and a no-argument callback. Any other kind calls the
 * VariableControllerImpl helper with a List and a one-argument callback.
 */
package unnamed;

import com.yandex.div.core.Disposable;
import com.yandex.div.core.expression.ExpressionResolverImpl;
import com.yandex.div.core.expression.variables.VariableControllerImpl;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DisposableAction implements Disposable {
    /**
     * Only 0 selects the resolver path; every other value selects the controller path.
     */
    public final int kind;

    public final FunctionDelegate callback;
    public final Object owner;
    public final Object key;

    public DisposableAction(Object delegate, Object controller, FunctionDelegate observer, int kind) {
        this.kind = kind;
        this.owner = delegate;
        this.key = controller;
        this.callback = observer;
    }

    @Override
    public final void close() {
        switch (kind) {
            // These casts assume the constructor arguments match kind. A mismatch throws
            // ClassCastException only when close() runs.
            case 0 -> {
                Function0 observer = (Function0) this.callback;
                ExpressionResolverImpl.a((ExpressionResolverImpl) this.owner, (String) this.key, observer);
            }
            default -> {
                Function1 observer = (Function1) this.callback;
                // In this branch owner holds the List and key holds the controller, unlike the
                // kind 0 branch.
                VariableControllerImpl.a((List) this.owner, (VariableControllerImpl) this.key, observer);
            }
        }
    }
}
