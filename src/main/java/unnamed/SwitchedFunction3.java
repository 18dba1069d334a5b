/*
 * One Function3 implementation serves four unrelated call sites. The constructor stores a target
 * object and an integer, and invoke casts the target and its three arguments to the types the
 * chosen static method expects, returning that method's result.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.hihonor.android.thememanager.search.entity.RingToneBean;
import com.hihonor.android.thememanager.search.fragment.SearchRingtoneFragment;
import com.wx.webview.framework.interceptor.imp.OpenJsApiInterceptor;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

/**
 * Shared three-argument callback; {@code kind} selects which target method is invoked.
 */
public final class SwitchedFunction3 implements Function3 {

    /**
     * Fixed at construction; together with target it decides which static method invoke calls.
     */
    public final int kind;
    public final Object target;

    public SwitchedFunction3(Object target, int id) {
        this.kind = id;
        this.target = target;
    }

    @Override
    public final Object invoke(Object event, Object clientId, Object param) {
        // Values 0, 1 and 2 pick fixed methods; any other value, not only 3, falls to the
        // SemaphoreAndMutexImpl call, and a target or argument of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return MutexImpl.c((MutexImpl) this.target, (SelectInstance) event, clientId, param);
            case 1:
                return OpenJsApiInterceptor.InnerOpenExecutor.a((OpenJsApiInterceptor.InnerOpenExecutor) this.target, (Uri) event, (String) clientId, (Bundle) param);
            case 2:
                return SearchRingtoneFragment.onRingToneClick((SearchRingtoneFragment) this.target, (View) event, (View) clientId, (RingToneBean) param);
            default:
                return SemaphoreAndMutexImpl.a((SemaphoreAndMutexImpl) this.target, (Throwable) event, (Unit) clientId, (CoroutineContext) param);
        }
    }
}
