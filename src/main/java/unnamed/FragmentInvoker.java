/*
 * Adapts the static callbacks of NativeBathMosFragment to Kotlin's single-argument function type,
 * so one class can serve many different observers. The kind chosen at construction picks which
 * static method invoke forwards to. That method always receives the stored fragment first, then
 * the incoming value cast to the type it expects. A value of the wrong type fails with
 * ClassCastException at the cast.
 */
package unnamed;

import android.animation.Animator;

import com.wx.desktop.bathmos.bean.SpineAnimationData;
import com.wx.desktop.bathmos.bean.SpineDataInfo;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.model.ChildRestrictState;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;
import com.wx.desktop.bathmos.utils.BannerType;
import com.wx.desktop.common.bean.proto.LoginInfoProtoOut;
import com.wx.desktop.common.bean.proto.PageIconDataProtoOut;
import com.wx.desktop.common.bean.proto.RedUpdateProtoOut;
import com.wx.desktop.common.bean.proto.ResourceProto;
import com.wx.desktop.common.bean.proto.RoleCollectionProtoOut;
import com.wx.desktop.common.bean.proto.SceneRewardProtoOut;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class FragmentInvoker implements Function1 {
    /**
     * Values 0 to 22 select specific handlers; any other value, including negatives, falls through
     * to the default branch.
     */
    public final int kind;
    /**
     * Passed as the first argument to every forwarded handler.
     */
    public final NativeBathMosFragment fragment;

    public FragmentInvoker(NativeBathMosFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        // Kind is fixed per instance, so every call on the same instance reaches the same handler
        // whatever the value holds.
        switch (this.kind) {
            case 0:
                return NativeBathMosFragment.invokeInitDiamondViewLambda(this.fragment, (ResourceProto) value);
            case 1:
                // A boxed Integer is passed through unchanged, so a null value reaches the handler
                // as null.
                return NativeBathMosFragment.handleUpdateUi(this.fragment, (Integer) value);
            case 2:
                return NativeBathMosFragment.onUiCountUpdated(this.fragment, (Integer) value);
            case 3:
                return NativeBathMosFragment.forwardBubbleBoardMsg(this.fragment, (SceneRewardProtoOut) value);
            case 4:
                // Cases 4 and 16 both take a String, so only kind tells these two handlers apart.
                return NativeBathMosFragment.onBubbleBoardMessage(this.fragment, (String) value);
            case 5:
                return NativeBathMosFragment.onBubbleAreaUpdated(this.fragment, (Boolean) value);
            case 6:
                return NativeBathMosFragment.handleSpriteToastAnimator(this.fragment, (Animator) value);
            case 7:
                // A raw List cast checks only that the value is a List, not the types of its
                // elements.
                return NativeBathMosFragment.onListChanged(this.fragment, (List) value);
            case 8:
                return NativeBathMosFragment.onTaskFlagChanged(this.fragment, (Boolean) value);
            case 9:
                return NativeBathMosFragment.onInitBannerTypeChanged(this.fragment, (BannerType) value);
            case 10:
                return NativeBathMosFragment.onCountChanged(this.fragment, (Integer) value);
            case 11:
                return NativeBathMosFragment.onPairUpdated(this.fragment, (Pair) value);
            case 12:
                return NativeBathMosFragment.onWallpaperFlagChanged(this.fragment, (Boolean) value);
            case 13:
                return NativeBathMosFragment.forwardDownloadResult(this.fragment, (NativePageViewModel.DownloadResult) value);
            case 14:
                return NativeBathMosFragment.onSpineDataInfo(this.fragment, (SpineDataInfo) value);
            case 15:
                return NativeBathMosFragment.handleSpineAnimationData(this.fragment, (SpineAnimationData) value);
            case 16:
                return NativeBathMosFragment.onClickStringReceived(this.fragment, (String) value);
            case 17:
                return NativeBathMosFragment.handleChildModeState(this.fragment, (ChildRestrictState) value);
            case 18:
                return NativeBathMosFragment.onRedUpdate(this.fragment, (RedUpdateProtoOut) value);
            case 19:
                return NativeBathMosFragment.handleLoginInfoLoaded(this.fragment, (LoginInfoProtoOut) value);
            case 20:
                return NativeBathMosFragment.onRoleCollectionLoaded(this.fragment, (RoleCollectionProtoOut) value);
            case 21:
                return NativeBathMosFragment.onPageIconDataLoaded(this.fragment, (PageIconDataProtoOut) value);
            case 22:
                // Like the List case, the raw Map cast leaves keys and values unchecked.
                return NativeBathMosFragment.invokeLoadDataLambda(this.fragment, (Map) value);
            // This branch covers kind 23 and any other unmatched kind.
            default:
                // Unlike the other Integer cases, this one unboxes with intValue, so a null value
                // throws NullPointerException here.
                return NativeBathMosFragment.onCollectCountChanged(this.fragment, ((Integer) value).intValue());
        }
    }
}
