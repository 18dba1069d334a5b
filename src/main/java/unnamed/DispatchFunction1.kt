/*
 * Acts as a single one-argument function that switches on kind. Kinds 0 to 27 each have a branch,
 * and any other value, negative ones included, falls to the web ring-setting handler. Each branch
 * casts owner, payload and the argument o to what its target expects. The Room DAO inserts receive
 * o as a SQLiteConnection, while UI results receive a Boolean, Int or object. Kinds 17 and 26 run
 * inline instead of forwarding. invoke returns whatever the chosen branch yields, which is Unit
 * for the inline distinct-value branch.
 */
package unnamed

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import com.chad.library.adapter.base.BaseViewHolder
import com.misadex.download.DownloadApiImpl
import com.misadex.download.data.DownloadRequest
import com.misadex.download.data.entity.DownloadChunkData
import com.misadex.ipspace.ipc.server.ProcessDataService
import com.misadex.ipspace.ipc.server.model.IpcRequestAction
import com.misadex.ipspace.pd.logic.manager.BubbleManager
import com.hihonor.android.arch.room.mate.AD
import com.hihonor.android.arch.room.mate.ADPic
import com.hihonor.android.arch.room.mate.AIDownloadProgress
import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity
import com.hihonor.android.arch.room.mate.ResDownloadEventParams
import com.hihonor.android.arch.room.mate.ResUseInfo
import com.hihonor.android.magicui.view.coupon.CouponView
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.OnlinePreviewBaseActivity
import com.hihonor.android.thememanager.common.BottomFloatingButtonsHelper
import com.hihonor.android.thememanager.entity.preview.PreviewData
import com.hihonor.android.thememanager.entity.preview.PreviewView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.incentive.strategy.BaseIncentiveFreeReceiveStrategy
import com.hihonor.android.thememanager.logic.coupon.mate.CouponData
import com.hihonor.android.thememanager.logic.coupon.ui.adapter.CouponAdapter
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendFM
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.logic.recommend.ui.adpop.RecommendAdDialog
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateCrossProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateFlatBannerProvider
import com.hihonor.android.thememanager.logic.web.js.WebCommonMethod
import com.hihonor.android.thememanager.logic.web.mate.WebRingParam
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface
import com.wx.desktop.bathmos.spritemode.UserModel
import com.wx.desktop.bathmos.ui.framework.SingleLiveData
import com.wx.desktop.bathmos.ui.view.BathMosMainContainer
import com.wx.desktop.common.bean.proto.TaskDataProtoOut
import com.wx.desktop.common.ini.bean.IniPushBoxBean
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.android.HandlerContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

/**
 * The three fields are set once; kind must match the types of owner and payload, or the casts in
 * invoke throw when the function is called.
 */
class DispatchFunction1(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
    @JvmField val payload: Any,
) : Function1<Any?, Any?> {

    /**
     * Kinds 0, 1, 2, 12, 21 and 22 run an insert on the connection passed as o, and kind 4 runs
     * the widget-info insert statement the same way.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> AdDaoImpl.runInsert(owner as AdDaoImpl, payload as AD, o as SQLiteConnection)
        1 -> AdPicDaoImpl.runInsert(owner as AdPicDaoImpl, payload as ADPic, o as SQLiteConnection)
        2 -> AIDownloadDaoImpl.runInsertOrUpdate(owner as AIDownloadDaoImpl, payload as AIDownloadProgress, o as SQLiteConnection)
        3 -> AbsBathMosWebInterface.handlePermissionResult(owner as AbsBathMosWebInterface, payload as List<*>, o as Result3)
        4 -> ApplyWidgetInfoDaoImpl.insertWidgetInfoStatement(owner as ApplyWidgetInfoDaoImpl, payload as ApplyWidgetInfoEntity, o as SQLiteConnection)
        // owner is the SQL text and payload its bind arguments; execSQL runs them on the database
        // passed in as o.
        5 -> (o as SupportSQLiteDatabase).execSQL(owner as String, payload as Array<Any>)
        // o must be an Int here; a null or boxed value of another type fails the cast.
        6 -> BaseIncentiveFreeReceiveStrategy.onReceiveResult(owner as OnlinePreviewBaseActivity, payload as BaseIncentiveFreeReceiveStrategy, o as Int)
        7 -> BathMosMainContainer.onAnimatorEnd(owner as ImageView, payload as Function1<Animator, Unit>, o as Animator)
        8 -> BottomFloatingButtonsHelper.onSlotLoaded(owner as Context, payload as RecommendModel, o as Slot)
        9 -> BubbleManager.onPushBoxSelected(owner as BubbleManager, payload as IniPushBoxBean, o as Int)
        10 -> CouponAdapter.onCouponStateChange(owner as CouponData, payload as CouponView, o as Boolean)
        11 -> DownloadApiImpl.onDownloadResult(owner as DownloadRequest, payload as String, o as String)
        12 -> DownloadChunkDataDaoImpl.runInsert(owner as DownloadChunkDataDaoImpl, payload as Array<DownloadChunkData>, o as SQLiteConnection)
        // o is the Throwable handed to the resume path together with the ResumeRunnable held in
        // payload.
        13 -> HandlerContext.c(owner as HandlerContext, payload as ResumeRunnable, o as Throwable)
        14 -> HwThemeManagerActivity.onConfirmResult(owner as HwThemeManagerActivity, payload as ConfirmDialog, o as Boolean)
        15 -> MateCrossProvider.onItemSelected(owner as MateCrossProvider, payload as BaseViewHolder, o as Int)
        16 -> MateFlatBannerProvider.onBannerSelected(owner as MateFlatBannerProvider, payload as BaseViewHolder, o as Int)
        // Adds two elements to the descriptor being built, with indices 0 and 1 in call order, so
        // swapping these calls changes the encoded field order.
        17 -> (o as ClassSerialDescriptorBuilder).run {
            element("first", (owner as KSerializer<Any?>).descriptor)
            element("second", (payload as KSerializer<Any?>).descriptor)
        }
        18 -> PreviewView.onBitmapLoaded(owner as PreviewData, payload as Function0<Unit>, o as Bitmap)
        19 -> ProcessDataService.onRequestError(owner as ProcessDataService, payload as IpcRequestAction, o as Throwable)
        20 -> RecommendFM.onAdDialogResult(owner as RecommendFM, payload as RecommendAdDialog, o as Boolean)
        21 -> ResDownloadEventDaoImpl.runInsert(owner as ResDownloadEventDaoImpl, payload as ResDownloadEventParams, o as SQLiteConnection)
        22 -> ResUseInfoDaoImpl.runInsert(owner as ResUseInfoDaoImpl, payload as ResUseInfo, o as SQLiteConnection)
        23 -> SettingsAC.onConfirmResult(owner as SettingsAC, payload as ConfirmDialog, o as Boolean)
        24 -> SettingsAC.onConfirmDialogCreated(owner as SettingsAC, payload as Bundle, o as ConfirmDialog)
        // o is passed on uncast, so null reaches the observer as it is.
        25 -> SingleLiveData.dispatchValue(owner as SingleLiveData<Any?>, payload as Observer<Any?>, o)
        26 -> {
            // distinctUntilChanged: the first value, and then each value that differs from the last.
            val output = owner as MediatorLiveData<Any?>
            // firstTime must start true so that the very first value is set even when it equals
            // the current value, for example null over null.
            val firstTime = payload as BooleanRef
            val previous = output.value
            // Values are compared with equals. Trace: first null is set because firstTime is true;
            // a second null is skipped (previous null, o null); "a" is set (previous null, o not
            // null); a second "a" is skipped; "b" is set.
            if (firstTime.element || previous == null && o != null || previous != null && previous != o) {
                // Cleared only when a value is set, so every later value must differ from the
                // stored one to pass.
                firstTime.element = false
                output.value = o
            }
        }
        // Kind 27 reads o as TaskDataProtoOut; any kind outside 0 to 27 goes to WebCommonMethod
        // and needs an Int argument.
        27 -> UserModel.onTaskDataLoaded(owner as UserModel, payload as String, o as TaskDataProtoOut)
        else -> WebCommonMethod.onRingSettingResult(owner as WebCommonMethod, payload as WebRingParam, o as Int)
    }
}
