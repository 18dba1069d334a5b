/*
 * A long-click listener whose kind, fixed at construction, picks the handler. The chosen handler's
 * boolean becomes the listener's result, which tells Android whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import com.hihonor.android.thememanager.logic.web.fm.WebFM;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;

public final class LongClickDispatcher implements View.OnLongClickListener {
    public final int kind;

    public LongClickDispatcher(int i) {
        this.kind = i;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Only 0 is singled out; every other value, negatives included, goes to
        // WebFM.consumeLongClick.
        switch (this.kind) {
            case 0:
                return MagazineDetailActivity.onWebLongClick(view);
            default:
                return WebFM.consumeLongClick(view);
        }
    }
}
