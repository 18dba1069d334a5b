/*
 * A single click listener that forwards a click, with four captured objects, to one of two static
 * handlers chosen by kind. The objects are cast to the types the chosen handler expects, so a
 * mismatch in the constructor's argument order only fails, with ClassCastException, when the view
 * is clicked.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.detail.TagListAdapter;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateRollProvider;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import kotlin.jvm.functions.Function0;

public final class ClickHandler implements View.OnClickListener {
    public final Object extra;
    public final Object host;
    public final Object item;
    public final Object receiver;
    public final int kind;

    public ClickHandler(int kind, Object receiver, Object item, Object host, Object extra) {
        this.kind = kind;
        this.receiver = receiver;
        this.item = item;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                MateRollProvider.MateRollAdapter.onSlotItemClick((MateRollProvider.MateRollAdapter) receiver, (Slot) item, (MateRollProvider) host, (Function0) extra, view);
                break;
            // Any kind other than 0 goes to the tag button handler. Here receiver is the tag, item
            // the view holder, host the adapter and extra the button.
            default:
                TagListAdapter.onTagButtonClick((TagBean) receiver, (BaseViewHolder) item, (TagListAdapter) host, (HwButton) extra, view);
                break;
        }
    }
}
