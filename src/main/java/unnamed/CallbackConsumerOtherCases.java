package unnamed;

import com.misadex.download.DownloadApiImpl;
import com.misadex.ipspace.ipc.server.ProcessDataService;
import com.hihonor.android.arch.box.Box;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.PayManager;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.diyresource.source.DiyListSource;
import com.hihonor.android.thememanager.mvp.model.MagicBabyModel;
import com.hihonor.android.thememanager.nps.view.HnCapsuleView;
import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.app.AppImp;
import com.wx.desktop.bathmos.ui.model.NativePageViewModel;
import com.wx.desktop.common.dialog.BathmosDialogController;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.role.RoleChangeMgrImpl;

import java.util.List;

/**
 * The cases of CallbackConsumer that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); CallbackConsumer keeps the cases the app reaches (, default).
 */
final class CallbackConsumerOtherCases implements Consumer3 {
    public final int caseId;
    public final Object payload;

    /**
     * Arguments come as payload then caseId, the reverse of the field order.
     */
    CallbackConsumerOtherCases(Object obj, int i) {
        this.caseId = i;
        this.payload = obj;
    }

    @Override
    public final void accept(Object obj) {
        // Both values are fixed at construction. Casts happen only here, so a payload that does
        // not match its caseId fails with ClassCastException when accept runs, not when the
        // consumer is built.
        int i = this.caseId;
        Object obj2 = this.payload;
        switch (i) {
            // Case numbers are shared with every place that builds this consumer; renumbering one
            // changes which handler existing constructions reach. Cases 0, 11, 20 and the default
            // cast obj to Throwable, so they suit error channels only; case 9 needs a FontInfo and
            // case 12 a List.
            case 0:
                AppApiActorImpl.logStartPingError((String) obj2, (Throwable) obj);
                return;
            case 1:
                AppImp.invokeRxHandler((ValueHandler) obj2, obj);
                return;
            case 2:
                BathmosDialogController.acceptPaymentCancelResult((ValueHandler) obj2, obj);
                return;
            case 3:
                Box.invokeHandler((SwitchFunction) obj2, obj);
                return;
            case 4:
                DiyListSource.invokeSubscribeOnError((DiyListFunction) obj2, obj);
                return;
            case 5:
                DiyListSource.invokeSubscribeOnNext((DiyListFunction) obj2, obj);
                return;
            case 6:
                DownloadApiImpl.invokeRegisterErrorHandler((ResControlTypeQuery) obj2, obj);
                return;
            case 7:
                DownloadApiImpl.invokeEnqueueProgressCallback((DispatchFunction1) obj2, obj);
                return;
            case 8:
                DownloadApiImpl.invokeEnqueueCallback((InstallResultCallback) obj2, obj);
                return;
            case 9:
                FontModel.invokeWrapFontInfo((FontModel) obj2, (FontInfo) obj);
                return;
            case 10:
                HnCapsuleView.invokeCapsuleCallback((LambdaDispatcher) obj2, obj);
                return;
            case 11:
                MagicBabyModel.onLoadError((MagicBabyModel) obj2, (Throwable) obj);
                return;
            case 12:
                ThemeListFilter.acceptFilteredList((ThemeListFilter) obj2, (List) obj);
                return;
            case 13:
                NativePageViewModel.invokeSwitchCallback((SwitchFunction1) obj2, obj);
                return;
            case 14:
                NativePageViewModel.invokeResultHandler((PageResultHandler) obj2, obj);
                return;
            case 15:
                NativePageViewModel.invokeStateHandler((PageStateHandler) obj2, obj);
                return;
            case 16:
                NativePageViewModel.invokePageEventHandler((PageEventHandler) obj2, obj);
                return;
            case 17:
                NativePageViewModel.invokeDispatchFunction((MethodDispatchFunction) obj2, obj);
                return;
            case 18:
                NativePageViewModel.forwardPageEvent((PageEventHandler) obj2, obj);
                return;
            case 19:
                NativePageViewModel.dispatchPageEvent((PageEventHandler) obj2, obj);
                return;
            case 20:
                OrderManagerImpl.notifyInitPayError((PayManager.PayResultCallback) obj2, (Throwable) obj);
                return;
            case 21:
                ProcessDataService.invokeObservableConsumer((LockscreenCallbackAdapter) obj2, obj);
                return;
            case 22:
                ProcessDataService.invokeObservableSubscriber((DispatchFunction1) obj2, obj);
                return;
            case 23:
                RoleChangeMgrImpl.acceptRestoreRole((MethodRefDispatcher) obj2, obj);
                return;
            case 24:
                RoleChangeMgrImpl.acceptLoadRoleTrial((MethodRefDispatcher) obj2, obj);
                return;
            case 25:
                RoleChangeMgrImpl.acceptPerformNotify((RoleChangeHandler) obj2, obj);
                return;
            case 26:
                RoleChangeMgrImpl.acceptPerformRoleChangeFunction((RoleChangeHandler) obj2, obj);
                return;
            case 27:
                RoleChangeMgrImpl.acceptDailyChangeConfirm((InstallResultCallback) obj2, obj);
                return;
            case 28:
                RoleTrialDialogManager.invokeTrialInfoConsumer((TrialDialogCallback) obj2, obj);
                return;
            // Any caseId outside 0 to 28, negative values included, lands here and runs
            // SecondTabViewModel2.handleLoadError.
        }
    }
}
