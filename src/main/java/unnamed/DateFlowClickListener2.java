/*
 * Routes a dialog button click to one of two static DateFlowTipActivity handlers, passing along
 * the activity and report parameters captured at construction. Type 0 selects the first-button
 * handler, and any other value, not just 1, selects the second.
 */
package unnamed;

import android.content.DialogInterface;

import com.hihonor.adsdk.base.dialog.DateFlowTipActivity;
import com.hihonor.adsdk.base.report.hianalytics.params.ReportParams;

public final class DateFlowClickListener2 implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction, this decides the handler for every click on this listener.
     */
    public final int type;

    public DateFlowClickListener2(DateFlowTipActivity dateFlowTipActivity, ReportParams reportParams, int i) {
        this.type = i;
        this.activity = dateFlowTipActivity;
        this.reportInfo = reportParams;
    }

    public final DateFlowTipActivity activity;
    public final ReportParams reportInfo;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                DateFlowTipActivity.onFirstButtonClick(this.activity, this.reportInfo, dialog, which);
                return;
            default:
                DateFlowTipActivity.onSecondButtonClick(this.activity, this.reportInfo, dialog, which);
                return;
        }
    }
}
