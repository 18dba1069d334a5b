/*
 * Kotlin function object that maps an integer selector, fixed at construction, to one of 29
 * branches across the program. Each branch casts the single argument to the type its target
 * expects. The class holds no other state, so the selector alone decides behaviour. The caller
 * must pass an argument of the matching type, or the cast throws ClassCastException before the
 * target runs.
 */
package unnamed;

import android.view.View;

import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misadex.androidutils.File_extensionsKt;
import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.data.repository.ContentLimitHelper;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.FirstEnterHandler;
import com.misadex.pendant.utils.GlideUtil;
import com.hihonor.android.arch.box.Box;
import com.hihonor.android.thememanager.aimagic.activity.AiWallpaperDetailActivity;
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils;
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper;
import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.mine.bean.QueryMaterialConfigRes;
import com.hihonor.android.thememanager.support.server.DataRequestServer;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdActivity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity;
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinWebDelegate;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskJoinH5Adapter;
import com.hihonor.android.thememanager.theme.goldcoins.bean.GoldCoinInfo;
import com.hihonor.android.thememanager.utils.BottomNavigationImgUtil;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyResult;
import com.wx.desktop.bathmos.utils.tarck.HomeElementTrackReporter;
import com.wx.desktop.common.dialog.DesktopDialogController;
import com.wx.desktop.common.manager.ClientParamsManager;

import java.io.File;

import kotlin.Pair;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

// One function object per case; switching_field selects which target is invoked.
public final class SwitchFunction implements Function1 {
    /**
     * Read on each invoke. Values 0 to 27 pick their own case, and every other value, negative
     * ones included, reaches the default branch, which expects a Pair.
     */
    public final int switching_field;

    /**
     * Any int is accepted here. An out-of-range value shows up only in invoke, where it falls to
     * the default branch.
     */
    public SwitchFunction(int which) {
        this.switching_field = which;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.switching_field) {
            case 0:
                // The argument must be a boxed Byte, so passing an Integer fails the cast even for
                // a small value such as 5.
                return AICloudShareUtils.formatHexByte((Byte) obj);
            case 1:
                return AdTaskJoinH5Adapter.isAdTextView((View) obj);
            case 2:
                return AiWallpaperDetailActivity.discardApplyResult((LiveWallpaperApplyResult) obj);
            case 3:
                // Cases 3, 4 and 17 all take a SQLiteConnection. A wrong selector among them still
                // passes the cast and runs a different target.
                return ApplyWidgetInfoDaoImpl.queryAllWidgetInfo((SQLiteConnection) obj);
            case 4:
                return ApplyWidgetInfoDaoImpl.queryAllSql((SQLiteConnection) obj);
            case 5:
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.a((SupportSQLiteDatabase) obj);
            case 6:
                // Cases 6 and 7 both take a SlotList, so swapping their selectors changes which
                // check runs without raising any error.
                return BaseRecommendModel.isTopSlotType((SlotList) obj);
            case 7:
                return BaseRecommendModel.isPresetSlotType((SlotList) obj);
            case 8:
                return BottomFloatingButtonsHelper.getButtonTextSize((View) obj);
            case 9:
                return BottomNavigationImgUtil.launchTabConfigDownload((QueryMaterialConfigRes) obj);
            case 10:
                // Cases 10, 11 and 16 each take a Throwable, so any of them fits where an error
                // object is passed.
                return BottomNavigationImgUtil.logBottomTabError((Throwable) obj);
            case 11:
                return Box.ignoreError((Throwable) obj);
            case 12:
                // Cases 12 and 22 to 25 take a String. A null passes the cast, so handling null is
                // left to each target.
                return ClientParamsManager.parseClientParams((String) obj);
            case 13:
                return ContentLimitHelper.formatDlcDetail((ContentLimitHelper.PlayerDlcDetail) obj);
            case 14:
                return ((CoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 15:
                // Only a boxed Integer is accepted; a Long argument fails the cast.
                return DataRequestServer.isNotPositive((Integer) obj);
            case 16:
                return DesktopDialogController.logPayUpdateError((Throwable) obj);
            case 17:
                return DownloadDataDaoImpl.queryAllSql((SQLiteConnection) obj);
            case 18:
                // Cases 18, 26 and 27 all receive a GoldCoinInfo, so a wrong selector among them
                // is not caught by the cast.
                return GoldCoinDownloadItem.handleOrderSuccessCallback((GoldCoinInfo) obj);
            case 19:
                return ((ExecutorCoroutineDispatcher.Key) null).a((CoroutineContext.Element) obj);
            case 20:
                return File_extensionsKt.handleFile((File) obj);
            case 21:
                return FirstEnterHandler.markFirstEnterStarted((NativeEngineState) obj);
            case 22:
                return GlideUtil.defaultErrorCallbackWithOptions((String) obj);
            case 23:
                return GlideUtil.defaultErrorCallback((String) obj);
            case 24:
                return GoldCoinAdActivity.showToast((String) obj);
            case 25:
                return GoldCoinAdH5Activity.showToast((String) obj);
            case 26:
                return GoldCoinWebDelegate.onOrderSuccessGoldCoinsQueried((GoldCoinInfo) obj);
            case 27:
                return GoldCoinWebDelegate.onOrderErrorGoldCoinsQueried((GoldCoinInfo) obj);
            default:
                // The argument must be a kotlin.Pair. Because of erasure, the types of its two
                // components are not checked here.
                return HomeElementTrackReporter.isStateNonNull((Pair) obj);
        }
    }
}
