/*
 * Serves as the InvocationHandler of a dynamic proxy. Each proxied call, with the proxy, method
 * and arguments, goes to one of two static handlers chosen by kind, together with the two stored
 * objects.
 */
package unnamed;

import android.view.WindowManager;

import com.hihonor.uikit.hnlistpopupwindow.widget.HnNormalPopupWindow;
import com.wx.desktop.bathmos.js.BathInterfaceWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ProxyInvocationHandler implements InvocationHandler {
    public final int kind;
    public final Object target;
    public final Object extra;

    public ProxyInvocationHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        // Kind 0 expects two BathInterfaceWrapper objects; any other kind expects a popup window
        // and a WindowManager, and a mismatch fails with ClassCastException on the call.
        switch (this.kind) {
            case 0:
                return BathInterfaceWrapper.handleProxyInvocation((BathInterfaceWrapper) this.target, (BathInterfaceWrapper) this.extra, obj, method, objArr);
            default:
                return HnNormalPopupWindow.handleWindowManagerCall((HnNormalPopupWindow) this.target, (WindowManager) this.extra, obj, method, objArr);
        }
    }
}
