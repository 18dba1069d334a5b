/*
 * Adapts twelve unrelated callbacks to Kotlin's Function1 in one class. A target object and a kind
 * are fixed at construction, and invoke passes the target and its argument to the static method
 * that the kind selects, returning that method's result. The target and the argument are cast for
 * each kind, so a mismatched pair fails with ClassCastException when invoke runs, not at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Insets;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations$switchMap$2;

import com.misadex.render.actors.VideoActor;
import com.hihonor.android.thememanager.logic.load.fm.WaitFM;
import com.hihonor.android.thememanager.logic.web.ac.WebAC;
import com.hihonor.android.thememanager.logic.web.js.WebCommonMethod;
import com.hihonor.android.thememanager.logic.web.mate.WebRingAuthCode;
import com.hihonor.android.thememanager.settingspersonalization.fragments.WallpaperFragment;
import com.hihonor.android.thememanager.theme.goldcoins.WelfareCenterGuideDialog;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;
import com.hihonor.android.thememanager.vip.data.VipState;
import com.hihonor.android.thememanager.vip.ui.VipResSavedActivity;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;
import com.hihonor.intellianalytics.unifiedaccess.NetworkClientFactory;
import com.wx.desktop.bathmos.spritemode.UserModel;
import com.wx.desktop.common.bean.proto.TaskWallRewardProtoOut;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.TripleSerializer;

public final class Function1Adapter implements Function1 {
    /**
     * Selects the branch in invoke: the values 0 to 10 each name one branch, and every other value
     * falls to the default.
     */
    public final int kind;
    /**
     * Passed as the first argument to the chosen static method. The class it must have depends on
     * kind, for example a CountDownLatch for the default branch.
     */
    public final Object target;

    public Function1Adapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Kind 0 is the only branch that does not cast the argument; it passes the
                // argument to the switchMap helper as a plain Object.
                return Transformations$switchMap$2.a((MediatorLiveData) this.target, obj);
            case 1:
                return TripleSerializer.a((TripleSerializer) this.target, (ClassSerialDescriptorBuilder) obj);
            case 2:
                return UserModel.onTaskWallRewardChanged((UserModel) this.target, (TaskWallRewardProtoOut) obj);
            case 3:
                // Kinds 3 and 5 unbox the argument, so a null argument throws NullPointerException
                // here and in the Boolean branch. The other kinds pass null through to their
                // handler.
                return VideoActor.handleResetPlayCompletion((VideoActor) this.target, ((Integer) obj).intValue());
            case 4:
                return VipResSavedActivity.onVipStatusChanged((VipResSavedActivity) this.target, (Integer) obj);
            case 5:
                return WaitFM.setLoadingVisible((WaitFM) this.target, ((Boolean) obj).booleanValue());
            case 6:
                return WallpaperFragment.handleNavigateIntent((WallpaperFragment) this.target, (Intent) obj);
            case 7:
                return WebAC.onTitleUpdate((WebAC) this.target, (String) obj);
            case 8:
                return WebCommonMethod.requestAuthorizationResult((WebCommonMethod) this.target, (WebRingAuthCode) obj);
            case 9:
                return WelfareCenterGuideDialog.updateDialogWidth((WelfareCenterGuideDialog) this.target, (Insets) obj);
            case 10:
                return WidgetDetailChooseActivity.onVipStateUpdate((WidgetDetailChooseActivity) this.target, (VipState) obj);
            default:
                // Any kind outside 0 to 10, including a negative one, lands here, and the target
                // is treated as a CountDownLatch.
                return NetworkClientFactory.onRemoteConfigFailure((CountDownLatch) this.target, (FailureInfo) obj);
        }
    }
}
