/*
 * Adapts a captured Function1 into a one-argument callback whose argument type depends on kind:
 * kind 0 treats the argument as a Throwable, and every other kind value treats it as a Boolean.
 */
package unnamed;

import com.hihonor.android.thememanager.theme.dialog.SpriteOnTipBottomDialog;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.ExceptionsConstructorKt;

// Forwards the argument to one of two handlers, chosen by kind
public final class CallbackAdapter2 implements Function1 {
    public final Function1 function;
    public final int kind;

    public CallbackAdapter2(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                return ExceptionsConstructorKt.b(function, (Throwable) obj);
            default:
                {
                    // Unboxing a null argument throws NullPointerException, and a non-Boolean
                    // argument throws ClassCastException.
                    boolean booleanValue = ((Boolean) obj).booleanValue();
                    return ((SpriteOnTipBottomDialog.Companion) null).invokeCallback(function, booleanValue);
                }
        }
    }
}
