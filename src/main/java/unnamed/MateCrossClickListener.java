package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCrossProvider;

public final class MateCrossClickListener implements View.OnClickListener {
    /**
     * 0 sends clicks to the payload title handler, any other value to the payload item handler.
     */
    public final int kind;
    public final MateCrossProvider provider;
    public final BaseViewHolder holder;

    /**
     * Constructor for MateCross provider click listener.
     * @param provider The MateCrossProvider instance
     * @param holder The BaseViewHolder for the clicked item
     * @param type The type of click handler to execute
     */
    public MateCrossClickListener(MateCrossProvider provider, BaseViewHolder holder, int type) {
        this.kind = type;
        this.provider = provider;
        this.holder = holder;
    }

    /**
     * Called when a MateCross item is clicked.
     * @param view The view that was clicked
     */
    @Override
    public final void onClick(View view) {
        // provider and holder are fixed at construction; only the clicked view comes from the
        // event.
        switch (kind) {
            case 0:
                // Handle payload title click
                MateCrossProvider.onPayloadTitleClick(provider, holder, view);
                break;
            default:
                // Handle payload item click
                MateCrossProvider.onPayloadItemClick(provider, holder, view);
                break;
        }
    }
}
