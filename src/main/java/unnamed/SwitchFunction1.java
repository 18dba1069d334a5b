/*
 * One Function1 class serves two lambdas. The chosen constructor sets kind and stores that
 * lambda's captured values in shared fields. invoke casts them back and calls the matching static
 * method, passing the invoke argument as the last parameter.
 */
package unnamed;

import com.misadex.ipspace.wallpaper.lockscreen.render.LockscreenVideoStateCoordinator;
import com.misadex.ipspace.wallpaper.native_.data.VideoState;
import com.wx.desktop.bathmos.bean.ItemUseItemData;
import com.wx.desktop.bathmos.bean.SpineAnimationData;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
    /**
     * Kind 0 comes from the list constructor and 1 from the view-model constructor; invoke treats
     * every nonzero kind as 1.
     */
    public final int kind;
    public final Object receiver;

    public final Object argument;
    /**
     * Holds the VideoState for kind 0 and the Function0 completion callback for kind 1.
     */
    public final Object callback;
    public final int index;


    public SwitchFunction1(NativePageViewModel viewModel, ItemUseItemData itemData, int i, Function0 onDone) {
        this.kind = 1;
        this.receiver = viewModel;
        this.argument = itemData;
        this.index = i;
        this.callback = onDone;
    }
    public SwitchFunction1(List list, LockscreenVideoStateCoordinator lockscreenVideoStateCoordinator, VideoState videoState, int i) {
        this.kind = 0;
        this.receiver = list;
        this.argument = lockscreenVideoStateCoordinator;
        this.callback = videoState;
        this.index = i;
    }

    @Override
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0: {
                List wallpaperIDs = (List) p;
                LockscreenVideoStateCoordinator coordinator = (LockscreenVideoStateCoordinator) this.argument;
                VideoState videoState = (VideoState) this.callback;
                // Kind 0 passes the captured list, coordinator, state and index, then the invoke
                // argument as a list of wallpaper IDs.
                return LockscreenVideoStateCoordinator.a((List) this.receiver, coordinator, videoState, this.index, wallpaperIDs);
            }
            default: {
                SpineAnimationData spineData = (SpineAnimationData) p;
                ItemUseItemData itemUseItemData = (ItemUseItemData) this.argument;
                int position = this.index;
                return NativePageViewModel.C((NativePageViewModel) this.receiver, itemUseItemData, position, (Function0) this.callback, spineData);
            }
        }
    }
}
