/*
 * Forwards a view click to one of two static handlers on the held owner, picking the handler by
 * the case number fixed at construction.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.base.widget.base.e;

public final class AdViewClickListener implements View.OnClickListener {
    public final int caseId;
    public final e target;

    public AdViewClickListener(e owner, int i) {
        this.caseId = i;
        this.target = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 picks the first handler; every other number falls through to the second.
        switch (this.caseId) {
            case 0:
                e.a(this.target, view);
                return;
            default:
                e.b(this.target, view);
                return;
        }
    }
}
