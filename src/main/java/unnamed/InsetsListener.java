/*
 * Passes a view's window insets to one of three static handlers, chosen by the type fixed at
 * construction. The host and target are cast to the types that handler needs.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.Toolbar;

import com.hihonor.android.thememanager.BaseOnlineListActivity;
import com.hihonor.android.thememanager.logic.coupon.fm.CouponTabFM;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final int type;
    public final Object host;
    public final Object target;

    public InsetsListener(int type, Object host, Object target) {
        this.type = type;
        this.host = host;
        this.target = target;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // The type selects which screen handles the insets
        switch (this.type) {
            case 0:
                // Type 0 needs a BaseOnlineListActivity host and a FrameLayout.LayoutParams
                // target. A mismatched pair throws ClassCastException only when insets arrive.
                return BaseOnlineListActivity.applyToolbarInsets((BaseOnlineListActivity) this.host,
                        (FrameLayout.LayoutParams) this.target, view, windowInsets);
            case 1:
                {
                    // Type 1 needs a CouponTabFM host and a Toolbar target.
                    Toolbar toolbar = (Toolbar) this.target;
                    return CouponTabFM.applyToolbarInsets((CouponTabFM) this.host, toolbar, view, windowInsets);
                }
            default:
                // Every other type, negative ones included, lands here and needs a Context host
                // and a View target.
                return InsetsHelper.applySideInsets((Context) this.host, (View) this.target, view, windowInsets);
        }
    }
}
