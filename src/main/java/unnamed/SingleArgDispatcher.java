/*
 * Implements Function1 once for many call sites: the constructor stores a receiver and a kind, and
 * invoke(obj) uses kind to pick one static method, casting the receiver and the argument to that
 * method's parameter types and returning its result. Nothing is checked when an instance is built,
 * so a receiver or argument of the wrong type fails with ClassCastException only when invoke runs.
 * Kinds 0 to 28 select their listed targets, and any other value, negative ones included, reaches
 * the default target.
 */
package unnamed;

import android.content.Intent;

import androidx.room.RoomConnectionManager;
import androidx.room.RoomRawQuery;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.misadex.pendant.view.bubble.ui.TextBubbleView;
import com.hihonor.android.magicui.bean.Scroll;
import com.hihonor.android.thememanager.RingToneActivity;
import com.hihonor.android.thememanager.detail.vedio.PlayStatus;
import com.hihonor.android.thememanager.entity.preview.SimpleVideoView;
import com.hihonor.android.thememanager.logic.category.fm.SortTabFragment;
import com.hihonor.android.thememanager.logic.rank.fm.RankControlFM;
import com.hihonor.android.thememanager.logic.rank.fm.RankFM;
import com.hihonor.android.thememanager.logic.rank.fm.RankRootFM;
import com.hihonor.android.thememanager.logic.recommend.ac.RecommendMoreAC;
import com.hihonor.android.thememanager.logic.recommend.fm.RecommendControlFM;
import com.hihonor.android.thememanager.logic.web.fm.RecommendWebFM;
import com.hihonor.android.thememanager.search.SearchResultActivity;
import com.hihonor.android.thememanager.search.fragment.SynthesisFragment;
import com.hihonor.android.thememanager.support.server.ResourceStateInfoServer;
import com.hihonor.android.thememanager.theme.ThemeManagerActivity;
import com.hihonor.android.thememanager.theme.goldcoins.RequestStatus;
import com.hihonor.android.thememanager.theme.goldcoins.viewImpl.PublicPlatFormOpenImpl;
import com.hihonor.android.thememanager.vip.ui.RenewalManagementActivity;
import com.wx.desktop.bathmos.spritemode.Sprite;
import com.wx.desktop.bathmos.spritemode.SpriteManager;
import com.wx.desktop.bathmos.ui.fragment.SplashFragment;
import com.wx.desktop.bathmos.vm.SplashViewModel;
import com.wx.desktop.common.bean.ScreenDataModel;
import com.wx.desktop.common.bean.proto.TrainProStateDetail;
import com.wx.desktop.common.bean.proto.TrainProtoOut;
import com.wx.desktop.common.bean.proto.TrainWaitChangeProtoOut;
import com.wx.desktop.common.bean.proto.WorkDrapDetail;
import com.wx.desktop.common.util.ScreenDataManager;
import com.wx.desktop.core.app.data.model.RoleName;
import com.wx.desktop.role.data.RoleNameRepoImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.SequencesKt___SequencesKt$minus$3;

import kotlinx.coroutines.rx2.RxAwaitKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.modules.SerializersModuleCollector;

public final class SingleArgDispatcher implements Function1 {
    /**
     * Selects the target method; it is final, so a given instance always dispatches to the same
     * method.
     */
    public final int kind;
    /**
     * Passed as the first argument in nearly every case; case 18 passes it second. It is held as
     * Object and cast only when invoke runs.
     */
    public final Object receiver;

    public SingleArgDispatcher(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case returns its target's result directly, so no case falls through into the next.
        switch (this.kind) {
            case 0:
                return PublicPlatFormOpenImpl.handleRecordStatus((PublicPlatFormOpenImpl) this.receiver, (RequestStatus) obj);
            case 1:
                return RankControlFM.onModelUpdate((RankControlFM) this.receiver, (int[]) obj);
            case 2:
                return RankFM.onMateRequested((RankFM) this.receiver, (Integer) obj);
            case 3:
                return RankRootFM.onTabIndexChanged((RankRootFM) this.receiver, (Integer) obj);
            case 4:
                return RecommendControlFM.forwardModelEvent((RecommendControlFM) this.receiver, (int[]) obj);
            case 5:
                return RecommendMoreAC.forwardIntent((RecommendMoreAC) this.receiver, (Intent) obj);
            case 6:
                return RecommendWebFM.dispatchScroll((RecommendWebFM) this.receiver, (Scroll) obj);
            case 7:
                return RenewalManagementActivity.onRefreshTab((RenewalManagementActivity) this.receiver, (String) obj);
            case 8:
                // Unboxing with intValue() means a null argument throws NullPointerException here
                // and in case 27, while the other Integer cases pass null through to their targets
                // unchanged.
                return ResourceStateInfoServer.checkTypeUnsupported((ResourceStateInfoServer) this.receiver, ((Integer) obj).intValue());
            case 9:
                return RingToneActivity.handleAudiTionFailure((RingToneActivity) this.receiver, (Throwable) obj);
            case 10:
                // Here the receiver is itself a RoleName compared against the argument RoleName;
                // cases 23 to 25 likewise capture a data object rather than a screen or view as
                // the receiver.
                return RoleNameRepoImpl.hasSameId((RoleName) this.receiver, (RoleName) obj);
            case 11:
                return RoomConnectionManager.a((RoomConnectionManager) this.receiver, (SupportSQLiteDatabase) obj);
            case 12:
                // Case 12 captures another Function1 as its receiver and passes the statement
                // along with it.
                return RoomRawQuery.b((Function1) this.receiver, (SQLiteStatement) obj);
            case 13:
                return RoomSQLiteQuery.a((RoomSQLiteQuery) this.receiver, (SQLiteStatement) obj);
            case 14:
                // The receiver must be a DisposableResource and the argument a Throwable; a
                // mismatch on either fails only at this cast.
                return RxAwaitKt.a((DisposableResource) this.receiver, (Throwable) obj);
            case 15:
                return ScreenDataManager.persistScreenData((ScreenDataManager) this.receiver, (ScreenDataModel) obj);
            case 16:
                return SealedClassSerializer.b((SealedClassSerializer) this.receiver, (ClassSerialDescriptorBuilder) obj);
            case 17:
                return SearchResultActivity.selectPageForResType((SearchResultActivity) this.receiver, (Integer) obj);
            case 18:
                // Argument order is reversed here: the incoming element comes first and the
                // captured Collection second.
                return SequencesKt___SequencesKt$minus$3.a(obj, (Collection) this.receiver);
            case 19:
                // The receiver is a KSerializer and the argument must be a List.
                return SerializersModuleCollector.DefaultImpls.a((KSerializer) this.receiver, (List) obj);
            case 20:
                return SimpleVideoView.dispatchPlayStatus((SimpleVideoView) this.receiver, (PlayStatus) obj);
            case 21:
                return SortTabFragment.onTabSelected((SortTabFragment) this.receiver, (Integer) obj);
            case 22:
                return SplashFragment.onDynamicConfigLoaded((SplashFragment) this.receiver, (SplashViewModel.LoadDynamicConfig) obj);
            case 23:
                // The captured TrainProtoOut is checked against each Sprite passed in, so one
                // instance can be reused across many sprites.
                return SpriteManager.isSpriteAtRolePos((TrainProtoOut) this.receiver, (Sprite) obj);
            case 24:
                return SpriteManager.matchesWaitChangeStateId((TrainWaitChangeProtoOut) this.receiver, (TrainProStateDetail) obj);
            case 25:
                return SpriteManager.isSameItemId((WorkDrapDetail) this.receiver, (WorkDrapDetail) obj);
            case 26:
                return SynthesisFragment.handleIntent((SynthesisFragment) this.receiver, (Intent) obj);
            case 27:
                return TextBubbleView.onAnimationEvent((TextBubbleView) this.receiver, ((Integer) obj).intValue());
            case 28:
                // The receiver is an ArrayList and each String argument is handed to the target
                // along with it.
                return TextStreamsKt.a((ArrayList) this.receiver, (String) obj);
            default:
                // Reached for kind 29 and for every unlisted value, so an out-of-range kind ends
                // up casting to ThemeManagerActivity and Boolean; the Boolean is not unboxed, so
                // null passes through.
                return ThemeManagerActivity.finishOnSupportPayed((ThemeManagerActivity) this.receiver, (Boolean) obj);
        }
    }
}
