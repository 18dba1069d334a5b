package unnamed;

import android.view.View;

import com.hihonor.adsdk.splash.floatvideo.SplashFloatVideoClickView;

/**
 * A click listener whose type picks the handler, which gets the two objects the listener was built
 * with and the clicked view. The handlers nothing creates stand in SwitchClickListenerLambdas (out
 * of the build); SplashFloatVideoClickView's (type 23) stays here.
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
        // Type 23: the float video view records the click and hands it to the wrapped listener.
        SplashFloatVideoClickView.dispatchAdClick((SplashFloatVideoClickView) this.target,
                (View.OnClickListener) this.argument, view);
    }
}
