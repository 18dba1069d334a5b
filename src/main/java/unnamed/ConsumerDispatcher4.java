/*
 * A Consumer that routes each accepted value to one of four static handlers, chosen by kind, and
 * passes along the stored target and argument. The casts on target, argument and obj must match
 * the kind. A mismatch shows up as ClassCastException only when accept runs, not at construction.
 */
package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.OrderManager;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.hitop.entity.OrderBean;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;

import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher4
        implements Consumer3
{
    public final  int    kind;
    public final  Object      target;
    public final  Object      argument;

    public ConsumerDispatcher4(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object obj)
    {
        switch (kind) {
            case 0:
                HnCapsuleView.onCancelClicked((HnCapsuleView) target, (Function1) argument, obj);
                return;
            case 1:
                // For kind 1 the accepted value is the error, and argument is the String passed
                // alongside it.
                Throwable th = (Throwable) obj;
                ErrorHandler.handleError( (ErrorHandler) target, (String) argument, th);
                return;
            case 2:
                OrderBean.OrderInfo orderInfo = (OrderBean.OrderInfo) obj;
                OrderManagerImpl.notifyPlaceOrderSuccess( (OrderManagerImpl) target, (OrderManager.OrderListener) argument, orderInfo);
                return;
            // Kind 3 and any unlisted kind land here, with obj taken as the toast text and
            // argument as the Context.
            default:
                CharSequence charSequence = (CharSequence) obj;
                WebToastInterceptor.showToast( (WebToastInterceptor) target, (Context) argument, charSequence);
        }
    }
}
