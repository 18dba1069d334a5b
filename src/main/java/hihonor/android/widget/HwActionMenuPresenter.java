/*
 * Subclasses the platform ActionMenuPresenter and builds it from the context alone. It also
 * exposes a three-argument constructor and a popup-location setter that takes two resource IDs.
 */
package hihonor.android.widget;

import android.content.Context;
import android.widget.ActionMenuPresenter;

public class HwActionMenuPresenter extends ActionMenuPresenter {
    public HwActionMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        super(context);
    }

    public void setPopupLocation(int rightMarginResId, int topMarginResId) {
    }
}
