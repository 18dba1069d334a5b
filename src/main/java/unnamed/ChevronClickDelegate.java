package unnamed;

import android.view.View;

import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.HnDownloadButton;

// Routes a click to the handler selected by index, passing the bound target. The indexes that
// nothing of the tree constructs stand in ChevronClickDelegateOtherCases.
public final class ChevronClickDelegate implements View.OnClickListener {
    /**
     * index selects the handler; the creator must pair it with a target of the type that branch
     * casts to, or the click throws ClassCastException.
     */
    public final int index;
    public final Object target;

    /**
     * Arguments come as target then index, the reverse of the field order.
     */
    public ChevronClickDelegate(Object obj, int i2) {
        this.index = i2;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i2 = this.index;
        Object obj = this.target;
        // Each branch passes the bound target and the clicked view on unchanged.
        switch (i2) {
            case 3:
                BaseLoadMoreModule.onLoadMoreClick((BaseLoadMoreModule) obj, view);
                return;
            case 19:
                HnDownloadButton.handleClick((HnDownloadButton) obj, view);
                return;
            // Index 29 and every index not named above land here, so a LogUploadActivity target is
            // expected for them.
            default:
                LogUploadActivity.onViewClick((LogUploadActivity) obj, view);
                return;
        }
    }
}
