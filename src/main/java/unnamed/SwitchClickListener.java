package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.AdRootView;
import com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoClickView;

/**
 * A click listener whose type picks the handler, which gets the two objects the listener was built
 * with and the clicked view. The handlers nothing creates stand in SwitchClickListenerLambdas (out
 * of the build); AdRootView's (type 3) and SplashFloatVideoClickView's (type 23) stay here.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public SwitchClickListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        if (type == 3) {
            AdRootView.dispatchClick((AdRootView) this.target, (View.OnClickListener) this.argument, view);
            return;
        }
        // Type 23: the float video view records the click and hands it to the wrapped listener.
        SplashFloatVideoClickView.dispatchAdClick((SplashFloatVideoClickView) this.target,
                (View.OnClickListener) this.argument, view);
    }
}
