package unnamed;

import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.misadex.ipspace.ipc.client.IpcClient;
import com.misadex.ipspace.ipc.client.action.IpcAction;
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineDataSource;
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper;
import com.misadex.ipspace.wallpaper.native_.logic.NativeEngineDirector;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.PowerHandler;
import com.misadex.ipspace.wallpaper.native_.ui.NativeEngineSceneUI;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity$initStatus$DownloadPausedState;
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity$onClickWithKeyguardGuard$1$onDismissSucceeded$6;
import com.hihonor.android.thememanager.Resource;
import com.hihonor.android.thememanager.core.recommend.base.NewBottomFloatingButtonsHelper;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.label.LabelTabActivity;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendRootFM;
import com.hihonor.android.thememanager.overallretentiondialog.ui.ImagesComponent;
import com.hihonor.android.thememanager.overallretentiondialog.ui.OverallRetentionDialogActivity;
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewThemeRecommendMutiTabStrategy;
import com.hihonor.android.thememanager.settingspersonalization.pagestrategys.NewWallpaperRecommendMutiTabStrategy;
import com.hihonor.android.thememanager.theme.share.OneTouchShareUtils;
import com.wx.desktop.bathmos.bean.LoginUser;
import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;
import com.wx.desktop.common.bean.proto.BagItemUpdateProtoOut;
import com.wx.desktop.common.util.LuckyCardImgUtil;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.json.JsonElementSerializer;

/**
 * A single Function1 class stands in for many one-argument functions. The index picks both the
 * target method and the cast applied to the argument. The cases of MethodDispatchFunction whose
 * members the tree lacks or keeps private; left out of the build (tools/left-out.txt).
 * MethodDispatchFunction keeps cases 0, 10, 26 and 27.
 */
final class MethodDispatchFunctionOtherCases implements Function1 {
    /**
     * The index is final, so an instance always dispatches to the same target for its whole life.
     */
    public final int index;

    MethodDispatchFunctionOtherCases(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        // Any index outside 0 to 28 falls to the default branch. A bad index therefore calls
        // updateLeftSearchRedPoint instead of failing.
        switch (this.index) {
            case 1:
                return ImagesComponent.noOpResourceCallback((Boolean) o);
            case 2:
                // Indices 2 to 4 all take a Character. Swapping them compiles, but it silently
                // calls a different function.
                return InstantKt.e((Character) o);
            case 3:
                return InstantKt.a((Character) o);
            case 4:
                return InstantKt.d((Character) o);
            case 5:
                return IpcClient.isEventListenerAction((IpcAction) o);
            case 6:
                return JsonElementSerializer.a((ClassSerialDescriptorBuilder) o);
            case 7:
                return LabelTabActivity.isWidgetOrIconResource((Resource) o);
            case 8:
                return LoginUser.onBagItemUpdate((BagItemUpdateProtoOut) o);
            case 9:
                return LuckyCardImgUtil.byteToHex((Byte) o);
            case 11:
                return NativeBathMosFragment.initDiamondSprite((Sprite) o);
            case 12:
                return NativeEngineDataSource.describeDlcDetail((ContentLimitHelper.PlayerDlcDetail) o);
            case 13:
                return NativeEngineDirector.markFirstEnterSkipped((NativeEngineState) o);
            case 14:
                // Indices 14 and 15 cast to a raw List, so element types are not checked here.
                return NativeEngineSceneUI.ignoreRemovedPlaylistUpdate((List) o);
            case 15:
                return NativeEngineSceneUI.ignorePlaylistUpdate((List) o);
            case 16:
                return NativePageViewModel.onError((Throwable) o);
            case 17:
                return NewBottomFloatingButtonsHelper.getButtonTextSize((View) o);
            case 18:
                return NewThemeRecommendMutiTabStrategy.isSlotTypeFive((SlotList) o);
            case 19:
                return NewWallpaperRecommendMutiTabStrategy.isWallpaperSlot((SlotList) o);
            case 20:
                return OneTouchShareUtils.isRegularFile((File) o);
            case 21:
                return OnlinePreviewBaseActivity$initStatus$DownloadPausedState.onValue((Integer) o);
            case 22:
                return OnlinePreviewBaseActivity$onClickWithKeyguardGuard$1$onDismissSucceeded$6.onValue((Integer) o);
            case 23:
                return OverallRetentionDialogActivity.handleBackPressed((OnBackPressedCallback) o);
            case 24:
                // Indices 24 and 25 both take NativeEngineState, and 26 and 27 both take SlotList.
                // Mixing up these indices still compiles.
                return PowerHandler.withVideoStopped((NativeEngineState) o);
            case 25:
                return PowerHandler.withVideoPlayingForStart((NativeEngineState) o);
            case 28:
                return RecommendRootFM.onSearchSlotRedPointUpdate((Integer) o);
            default:
                return RecommendRootFM.updateLeftSearchRedPoint((Integer) o);
        }
    }
}
