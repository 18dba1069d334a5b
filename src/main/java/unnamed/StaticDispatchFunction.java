/*
 * Maps an integer index to one of many static functions, so one Function1 class can serve them
 * all. invoke casts its input to the parameter type of the function chosen by index and returns
 * that function's result as an Object. Indexes 0 to 28 each have their own call; any other value,
 * negatives included, reaches the final LimitData branch. The index is fixed at construction, so
 * each instance stands for one function, and an input of the wrong type for that index throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.sqlite.SQLiteConnection;

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.data.repository.DataCheckHelper;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.FirstEnterHandler;
import com.misadex.pendant.utils.GlideUtil;
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository;
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.incentive.adapter.DownloadIncentiveAdapter;
import com.hihonor.android.thememanager.overallretentiondialog.data.LimitData;
import com.hihonor.android.thememanager.push.HonorMsgUtil;
import com.hihonor.android.thememanager.support.server.DataRequestServer;
import com.hihonor.android.thememanager.theme.apply.BaseManager;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebDelegate;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskAdapter;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskH5Adapter;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;
import com.hihonor.android.thememanager.themeWidget.view.ConstraintLayoutExtsKt;
import com.wx.desktop.app.AppImp;
import com.wx.desktop.bathmos.js.BathInterfaceWrapper;
import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter;
import com.wx.desktop.common.dialog.BathmosDialogController;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.debug.internal.DebugProbesImpl;

public final class StaticDispatchFunction implements Function1 {
    /**
     * Picks the target function: 0 to 28 name distinct calls, and all other values share the
     * default.
     */
    public final int index;

    public StaticDispatchFunction(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(final Object input) {
        // In a switch expression every arm must produce a value, so each helper returns a result,
        // which invoke hands back unchanged. For example, index 9 returns what
        // BaseRecommendModel.isZeroSlotType gives for the SlotList.
        return switch (this.index) {
            // Indexes 0 to 4 take an SQLiteConnection and pass it to static methods of AdDaoImpl,
            // AdPicDaoImpl and PointerDaoImpl.
            case 0 -> AdDaoImpl.runGetAll((SQLiteConnection) input);
            case 1 -> AdPicDaoImpl.runGetAllCount((SQLiteConnection) input);
            case 2 -> AdPicDaoImpl.runGetAll((SQLiteConnection) input);
            case 3 -> AdPicDaoImpl.runDeleteAll((SQLiteConnection) input);
            case 4 -> PointerDaoImpl.getAllInTransaction((SQLiteConnection) input);
            // View inputs are expected at 5, 6, 13, 15 and 20; String at 8, 16 and 26; Integer at
            // 14, 17 and 18; Throwable at 7 and 12; GoldCoinInfo at 21, 22 and 27.
            case 5 -> AdTaskAdapter.isAdsdkTextView((View) input);
            case 6 -> AdTaskH5Adapter.isHwTextView((View) input);
            case 7 -> AppImp.handleRxError((Throwable) input);
            case 8 -> BaseManager.toPlaceholder((String) input);
            case 9 -> BaseRecommendModel.isZeroSlotType((SlotList) input);
            case 10 -> BaseRecommendModel.isRecommendSlotType((SlotList) input);
            case 11 -> BathInterfaceWrapper.isDisposed((DisposableResource) input);
            case 12 -> BathmosDialogController.handlePaymentCancelError((Throwable) input);
            case 13 -> BottomFloatingButtonsHelper.getLockButtonTextSize((View) input);
            case 14 -> CloudTourRepository.ignoreUploadProgress((Integer) input);
            case 15 -> ConstraintLayoutExtsKt.isIdUnset((View) input);
            case 16 -> DataCheckHelper.newPlayNumForKey((String) input);
            case 17 -> DataRequestServer.isUnknownChargeFlag((Integer) input);
            case 18 -> DataRequestServer.isNegative((Integer) input);
            case 19 -> DebugProbesImpl.b((DebugProbesImpl.CoroutineOwner) input);
            case 20 -> DownloadIncentiveAdapter.isHwTextView((View) input);
            case 21 -> GoldCoinDownloadItem.handleOrderErrorCallback((GoldCoinInfo) input);
            case 22 -> GoldCoinDownloadItem.onPlaceOrderSuccessCallback((GoldCoinInfo) input);
            case 23 -> FirstEnterHandler.markFirstEnterCompleted((NativeEngineState) input);
            case 24 -> GlideUtil.defaultSuccessCallbackWithOptions((Drawable) input);
            case 25 -> GlideUtil.defaultSuccessCallback((Drawable) input);
            case 26 -> GoldCoinAdJoinH5Activity.showToastMessage((String) input);
            case 27 -> GoldCoinWebDelegate.onPlaceOrderGoldCoinsQueried((GoldCoinInfo) input);
            case 28 -> HomeElementTrackReporter.isSpriteNonNull((Sprite) input);
            // Any index other than 0 to 28 casts input to LimitData, so an unexpected index given
            // a non-LimitData input throws ClassCastException instead of silently calling a
            // different helper.
            default -> HonorMsgUtil.describeLimitResources((LimitData) input);
        };
    }
}
