package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.android.support.adapter.FileListAdapter;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hm.msgcenterview.ui.MsgGroupListAdaptor;

/**
 * The types of ClickDispatcher6 that nothing of the tree constructs (0, 1, 2). Left out of the build
 * (tools/left-out.txt); ClickDispatcher6 keeps the search box case the app builds.
 */
final /* synthetic */ class ClickDispatcher6OtherCases
implements View.OnClickListener {
    public final /* synthetic */ int type;
    public final /* synthetic */ Object target;
    public final /* synthetic */ int position;

    /**
     * The constructor takes its arguments in the order target, position, type.
     */
    /* synthetic */ ClickDispatcher6OtherCases(Object object, int n, int n2) {
        this.type = n2;
        this.target = object;
        this.position = n;
    }

    @Override
    public final void onClick(View view) {
        // Types 0, 1 and 2 pick an adapter or a dialog handler. Any other type treats the target
        // as a Context. A target of the wrong class throws ClassCastException.
        switch (this.type) {
            case 2: {
                MsgGroupListAdaptor.dispatchItemClick((MsgGroupListAdaptor)this.target, this.position, view);
                break;
            }
            case 1: {
                FileListAdapter.onRemoveItemClick((FileListAdapter)this.target, this.position, view);
                break;
            }
            case 0: {
                MashupDialogManager.onItemClick((MashupDialogManager.OnItemClickListener2)this.target, this.position, view);
            }
        }
    }
}
