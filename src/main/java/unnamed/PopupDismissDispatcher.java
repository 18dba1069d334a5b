package unnamed;

import com.hihonor.uikit.hnlistpopupwindow.adapter.HnQuickAccessDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.adapter.HnStatusIconDataAdapter;
import com.hihonor.uikit.hnlistpopupwindow.widget.HnPopupTopContainer;

/**
 * Notifies the popup container when a status-icon or quick-access popup dismisses;
 * {@code kind} selects which container callback is invoked.
 */
public final class PopupDismissDispatcher
        implements HnStatusIconDataAdapter.OnDismissListener,
        HnQuickAccessDataAdapter.OnDismissListener {
    public final int kind;
    public final HnPopupTopContainer container;

    public PopupDismissDispatcher(HnPopupTopContainer container, int kind) {
        this.kind = kind;
        this.container = container;
    }

    @Override
    public void onDismiss() {
        // Only kind 0 selects dismissOuter. Every other value, including negatives, calls
        // dismissOuterAlt, so both listener interfaces share this one dispatch.
        switch (kind) {
            case 0:
                HnPopupTopContainer.dismissOuter(container);
                break;
            default:
                HnPopupTopContainer.dismissOuterAlt(container);
        }
    }
}
