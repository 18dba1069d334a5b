/*
 * Adapts two static callbacks of DesignerMainActivity to a single Kotlin Function1, so one class
 * can serve as either lambda. The caseId fixed at construction picks which callback invoke calls,
 * and the activity is passed as the callback's first argument.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.designer.data.Designer;
import com.hihonor.android.thememanager.designer.ui.DesignerMainActivity;

import kotlin.jvm.functions.Function1;

public final class DesignerMainFunction implements Function1 {
    /**
     * 0 routes the argument to handleView as a View; any other value routes it to handleDesigner
     * as a Designer, and a wrong argument type throws ClassCastException.
     */
    public final int caseId;
    public final DesignerMainActivity activity;

    public DesignerMainFunction(DesignerMainActivity designerMainActivity, int i) {
        this.caseId = i;
        this.activity = designerMainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.caseId;
        DesignerMainActivity designerMainActivity = this.activity;
        switch (i) {
            case 0:
                return DesignerMainActivity.handleView(designerMainActivity, (View) obj);
            default:
                return DesignerMainActivity.handleDesigner(designerMainActivity, (Designer) obj);
        }
    }
}
