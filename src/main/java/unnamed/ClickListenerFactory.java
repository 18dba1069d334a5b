package unnamed;

import android.view.View;

import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * A click listener set on a view by its owner: kind 5 lets a game widget view report the click
 * before the app's own listener runs.
 */
public final class ClickListenerFactory implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final View.OnClickListener listener;

    public ClickListenerFactory(int kind, Object target, View.OnClickListener listener) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        switch (kind) {
            case 5:
            default:
                // closes the instrumented click itself
                BaseGWView.runOnClickListener((BaseGWView) target, listener, view);
                break;
        }
    }
}
