/*
 * Adapts the fragment's static handlers to Kotlin's single-argument Function1, so that one class
 * can serve many observers. Each instance is bound to a fragment and a callback id. invoke casts
 * its argument to the type that id's handler expects and returns whatever that handler returns.
 * The id is fixed at construction, so the same object always routes to the same handler.
 */
package unnamed;

import com.wx.desktop.bathmos.bean.DialogBubbleItem;
import com.wx.desktop.bathmos.bean.RedDataConfig;
import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;
import com.wx.desktop.common.bean.proto.FirstExploreProtoOut;
import com.wx.desktop.common.bean.proto.LoginExtraInfoProtoOut;
import com.wx.desktop.common.bean.proto.MailListProtoOut;
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut;
import com.wx.desktop.common.bean.proto.SceneRewardDataProtoOut;
import com.wx.desktop.common.bean.proto.TrainStateProtoOut;

import java.util.List;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class FragmentInvoker2 implements Function1 {
    /**
     * Selects the handler in invoke. Ids 0 to 21 each have their own case, and every other value,
     * including negatives, falls to the default.
     */
    public final int callbackId;
    public final NativeBathMosFragment fragment;

    /**
     * The parameter order is fragment then id, the opposite of the field order.
     */
    public FragmentInvoker2(NativeBathMosFragment nativeBathMosFragment, int i) {
        this.callbackId = i;
        this.fragment = nativeBathMosFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast before the handler is called, so passing a value of the wrong type
        // for the id throws ClassCastException instead of reaching the handler. A null argument
        // passes through the cast unchanged.
        switch (this.callbackId) {
            case 0:
                return NativeBathMosFragment.updateUiTitle(this.fragment, (String) obj);
            case 1:
                return NativeBathMosFragment.updateUiCounter(this.fragment, (Integer) obj);
            case 2:
                return NativeBathMosFragment.onTrainStateUpdated(this.fragment, (TrainStateProtoOut) obj);
            case 3:
                return NativeBathMosFragment.handleBubbleBoardMsg(this.fragment, (SceneRewardDataProtoOut) obj);
            case 4:
                return NativeBathMosFragment.onIconListSelected(this.fragment, (String) obj);
            case 5:
                return NativeBathMosFragment.onLoginStateChanged(this.fragment, (Boolean) obj);
            case 6:
                return NativeBathMosFragment.forwardDialogBubbleItem(this.fragment, (DialogBubbleItem) obj);
            case 7:
                return NativeBathMosFragment.onFirstExploreUpdated(this.fragment, (FirstExploreProtoOut) obj);
            case 8:
                return NativeBathMosFragment.handleBooleanState(this.fragment, (Boolean) obj);
            case 9:
                return NativeBathMosFragment.onInitBooleanChanged(this.fragment, (Boolean) obj);
            case 10:
                return NativeBathMosFragment.onInitBooleanUpdated(this.fragment, (Boolean) obj);
            case 11:
                return NativeBathMosFragment.onDownloadResult(this.fragment, (NativePageViewModel.DownloadResult) obj);
            case 12:
                // This handler takes the sprite first and the fragment second, the reverse of the
                // other cases.
                return NativeBathMosFragment.onInitSpriteCleanerChanged((Sprite) obj, this.fragment);
            case 13:
                return NativeBathMosFragment.onH5UrlClicked(this.fragment, (String) obj);
            case 14:
                return NativeBathMosFragment.handleViewTypeSelected(this.fragment, (String) obj);
            case 15:
                return NativeBathMosFragment.onLoginExtraInfoLoaded(this.fragment, (LoginExtraInfoProtoOut) obj);
            case 16:
                return NativeBathMosFragment.forwardLoadDataResult(this.fragment, (Integer) obj);
            case 17:
                return NativeBathMosFragment.openTaskWall2(this.fragment, (String) obj);
            case 18:
                return NativeBathMosFragment.handleRedDataConfig(this.fragment, (RedDataConfig) obj);
            case 19:
                return NativeBathMosFragment.onListLoaded(this.fragment, (List) obj);
            case 20:
                return NativeBathMosFragment.onMailListLoaded(this.fragment, (MailListProtoOut) obj);
            case 21:
                return NativeBathMosFragment.loadDataResult(this.fragment, (PageIconDataProtoOut) obj);
            default:
                // Any id outside 0 to 21 lands here, and the argument must then be a JSONObject.
                // For example, an id of 22 or -1 calls onCollectInfo.
                return NativeBathMosFragment.onCollectInfo(this.fragment, (JSONObject) obj);
        }
    }
}
