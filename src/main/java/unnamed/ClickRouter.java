package unnamed;

import android.view.View;

import com.hihonor.adsdk.picturetextad.d.d;

/**
 * The ClickRouter class routes click events to the matching static method on {@link d}.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int actionId;
    public final d adHost;

    public ClickRouter(d adHost, int actionId) {
        this.actionId = actionId;
        this.adHost = adHost;
    }

    /**
     * Handles the click event by routing the action to the appropriate method.
     * @param view The view that was clicked.
     */
    @Override
    public final void onClick(View view) {
        // actionId is fixed at construction. Any value other than 0, 1 or 2 falls through to d.g.
        switch (actionId) {
            case 0:
                // Handle action with ID 0
                d.h(adHost, view);
                break;
            case 1:
                // Handle action with ID 1
                d.l(adHost, view);
                break;
            case 2:
                // Handle action with ID 2
                d.a(adHost, view);
                break;
            default:
                // Default action
                d.g(adHost, view);
                break;
        }
    }
}
