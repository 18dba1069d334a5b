package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.wx.desktop.web.view.BathWebView;

/**
 * One class stands in for many single-method callbacks. Each instance serves one use: target is
 * cast to the type the called method expects. The callbacks that nothing creates stand in
 * SwitchingCallbackLambdas (out of the build); BathWebView's window-insets listener stays here.
 */
public final class SwitchingCallback implements OnApplyWindowInsetsListener {
    public final int caseId;
    public final Object target;

    /**
     * caseId and target must be paired as the callbacks expect.
     */
    public SwitchingCallback(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The branch returns the insets its handler produces. target must be a BathWebView (the
        // cases 3 and 5 of other screens stand in SwitchingCallbackLambdas).
        return BathWebView.dispatchWindowInsets((BathWebView) this.target, view, windowInsetsCompat);
    }
}
