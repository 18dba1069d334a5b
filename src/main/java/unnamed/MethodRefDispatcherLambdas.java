package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import androidx.room.RoomRawQuery;
import androidx.room.TransactorKt;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.misadex.ipspace.wallpaper.native_.data.NativeEngineState;
import com.misadex.ipspace.wallpaper.native_.logic.handlers.SceneTransitionHandler;
import com.misadex.pendant.view.helper.ViewExtensionKt;
import com.misadex.render.actors.VideoActor;
import com.hihonor.android.thememanager.analytics.session.SessionManager;
import com.hihonor.android.thememanager.entity.preview.SimpleVideoView;
import com.hihonor.android.thememanager.support.server.ServerManager;
import com.hihonor.android.thememanager.vip.data.RiskInfoMeiDou;
import com.hihonor.android.thememanager.vip.data.VipMeal;
import com.hihonor.android.thememanager.vip.data.VipMealInfoData;
import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.bathmos.spritemode.SpriteManager;
import com.wx.desktop.bathmos.spritemode.UserModel;
import com.wx.desktop.bathmos.ui.webview.WebInterface;
import com.wx.desktop.common.bean.proto.RoleTrainStopProtoOut;
import com.wx.desktop.common.bean.proto.TrainChangeRoleProtoOut;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.core.httpapi.model.RoleChangePlan;
import com.wx.desktop.role.RoleChangeMgrImpl;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

/**
 * The cases of MethodRefDispatcher that nothing creates (ids other than 23, TaskRecordDaoImpl's
 * getAll): they name minified kotlinx-serialization and room internals and app statics the tree
 * doesn't hold. This file stays out of the build (tools/left-out.txt).
 */
/**
 * One Function1 serves many targets. dispatchId picks the static method to call and fixes the type
 * that p1 must have.
 */
public final class MethodRefDispatcherLambdas implements Function1 {
    public final int dispatchId;

    /**
     * The id is not range-checked. Callers keep their numbers, so renumbering the cases changes
     * what existing instances call.
     */
    public MethodRefDispatcherLambdas(int id) {
        this.dispatchId = id;
    }

    @Override
    public final Object invoke(Object p1) {
        // p1 is cast to the type of the chosen case. An argument of any other type throws
        // ClassCastException. Cases 4 and 24 both take SQLiteStatement, so only the id tells them
        // apart.
        switch (dispatchId) {
            case 0: return RiskInfoMeiDou.formatHexByte((Byte) p1);
            case 1: return RoleChangeMgrImpl.onRestoreRoleError((Throwable) p1);
            case 2: return RoleChangeMgrImpl.onLoadRoleTrialError((Throwable) p1);
            case 3: return RoleTrialDialogManager.buildPlanAndInfoSingle((RoleChangePlan) p1);
            case 4: return RoomRawQuery.a((SQLiteStatement) p1);
            case 5: return SceneTransitionHandler.onTransitionStartState((NativeEngineState) p1);
            case 6: return SceneTransitionHandler.onTransitionEndState((NativeEngineState) p1);
            case 7: return SceneTransitionHandler.onSceneLoadedState((NativeEngineState) p1);
            case 8: return SceneTransitionHandler.onSceneUnloadedState((NativeEngineState) p1);
            case 9: return SceneTransitionHandler.onPausedState((NativeEngineState) p1);
            case 10: return SceneTransitionHandler.onResumedState((NativeEngineState) p1);
            case 11: return SceneTransitionHandler.onResetState((NativeEngineState) p1);
            case 12: return SceneTransitionHandler.onErrorState((NativeEngineState) p1);
            case 13: return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder) p1);
            case 14: return SerializersCacheKt.b((KClass) p1);
            case 15: return ServerManager.isInvalidBinaryFlag((Integer) p1);
            case 16: return ServerManager.isBelowMinimumLong((Long) p1);
            case 17: return SessionManager.toHexChar((Byte) p1);
            case 18: return SimpleVideoView.onShowBitmapDone((Bitmap) p1);
            case 19: return SpriteManager.describeSpriteCharacter((Sprite) p1);
            case 20: return SpriteManager.describeSprite((Sprite) p1);
            case 21: return SpriteManager.handleChangeRole((TrainChangeRoleProtoOut) p1);
            case 22: return SpriteManager.handleTrainStop((RoleTrainStopProtoOut) p1);
            case 23: return RecordDaoImpl.queryAllRecords((SQLiteConnection) p1);
            case 24: return TransactorKt.a((SQLiteStatement) p1);
            case 25: return UserModel.clearTaskRewardBubbles((Set) p1);
            case 26: return VideoActor.ignorePlaylistUpdate((List) p1);
            case 27: return ViewExtensionKt.noOpClick((View) p1);
            case 28: return VipMealInfoData.describeMeal((VipMeal) p1);
            // Every id outside 0 to 28, including negative ones, lands here and needs a
            // DisposableResource.
            default: return WebInterface.isDisposed((DisposableResource) p1);
        }
    }
}
