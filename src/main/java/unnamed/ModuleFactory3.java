/*
 * Supplies objects lazily through Function0: the index given at construction picks one of thirty
 * static factory calls, and invoke runs that call every time it is asked, keeping no cache of its
 * own. Indices 0 to 28 each map to a single call, and every other value, negatives included, falls
 * to DetailModel.createInstance. One class thus stands in for many separate suppliers, and a
 * caller chooses its object only by the number it passes, so reordering or inserting cases changes
 * what each existing index returns.
 */
package unnamed;

import com.misadex.ipspace.desktop.DefaultModuleApiFinder;
import com.misadex.ipspace.pd.logic.manager.BubbleManager;
import com.misadex.pendant.view.animation.CenterAnimator;
import com.hihonor.android.arch.adapter.AsyncListDiffer;
import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ads.AdStrategy;
import com.hihonor.android.thememanager.aimagic.activity.AIAggregationActivity;
import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.aimagic.base.BaseListPreviewActivity;
import com.hihonor.android.thememanager.aimagic.source.AIMagicDetailHelperSource;
import com.hihonor.android.thememanager.aimagic.source.CloudTourRepository;
import com.hihonor.android.thememanager.aimagic.utils.detect.impl.AnimalDetectStrategyImpl;
import com.hihonor.android.thememanager.aimagic.vm.AICloudTourViewModel;
import com.hihonor.android.thememanager.ams.source.AmsOtherEnterModel;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.logic.page.source.ADSource;
import com.hihonor.android.thememanager.logic.share.DefaultCountSource;
import com.hihonor.android.thememanager.push.AICYberPushDataSharedViewModel;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskAdapter;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskH5Adapter;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.AdTaskJoinH5Adapter;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.CoinObtainRecordsAdapter;
import com.hihonor.android.thememanager.utils.BooleanSyncList;
import com.wx.desktop.bathmos.js.AbsBathMosWebInterface;
import com.wx.desktop.bathmos.log.BathmosIpcEventManager;

import kotlin.jvm.functions.Function0;

public final class ModuleFactory3 implements Function0 {
    /**
     * Fixed at construction and never range-checked; values outside 0 to 28 are not rejected but
     * routed to the default branch.
     */
    public final int index;

    public ModuleFactory3(int i) {
        this.index = i;
    }

    /**
     * The result is typed Object, so callers cast it to what the chosen factory returns; for
     * example new ModuleFactory3(3).invoke() returns the result of
     * AICloudTourViewModel.initRepository().
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                // Each case returns directly, so no branch falls through into the next.
                return ADSource.fromClass();
            }
            case 1: {
                return AIAggregationActivity.JSONFileAccessor2();
            }
            case 2: {
                return AICYberPushDataSharedViewModel.createInstance();
            }
            case 3: {
                // Indices 3, 4 and 5 all go to AICloudTourViewModel, each to a different static
                // method.
                return AICloudTourViewModel.initRepository();
            }
            case 4: {
                return AICloudTourViewModel.initState();
            }
            case 5: {
                return AICloudTourViewModel.initFilesDir();
            }
            case 6: {
                return AIMagicDetailHelperSource.createInstance();
            }
            case 7: {
                return AIMagicThemeCreateActivity.OnTryPaintListener();
            }
            case 8: {
                return AbsBathMosWebInterface.createInstance();
            }
            case 9: {
                return AccountManager.createInstance();
            }
            case 10: {
                // Whatever AdStrategy.destroy returns is handed back as the supplied object.
                return AdStrategy.destroy();
            }
            case 11: {
                return AdTaskAdapter.createInstance();
            }
            case 12: {
                return AdTaskH5Adapter.BubbleManager();
            }
            case 13: {
                return AdTaskJoinH5Adapter.createInstance();
            }
            case 14: {
                return AmsOtherEnterModel.createInstance();
            }
            case 15: {
                return AnimalDetectStrategyImpl.getInstance2();
            }
            case 16: {
                return AsyncListDiffer.createInstance();
            }
            case 17: {
                return BaseListPreviewActivity.createInstance();
            }
            case 18: {
                return BathmosIpcEventManager.BathmosIpcEventManager();
            }
            case 19: {
                return BooleanSyncList.pictorialEnterLockedSingleton();
            }
            case 20: {
                // Indices 20 to 22 select three different BubbleManager factory methods.
                return BubbleManager.createTriggerAction();
            }
            case 21: {
                return BubbleManager.createNegativeBtnTriggerAction();
            }
            case 22: {
                return BubbleManager.createPositiveBtnTriggerAction();
            }
            case 23: {
                return CenterAnimator.createInstance();
            }
            case 24: {
                return CloudTourRepository.createInstance();
            }
            case 25: {
                return CoinObtainRecordsAdapter.createInstance();
            }
            // Indices 26 and 27 both go to DefaultCountSource.
            case 26: {
                return DefaultCountSource.TypeListUtil();
            }
            case 27: {
                return DefaultCountSource.destroy();
            }
            case 28: {
                return DefaultModuleApiFinder.DefaultModuleApiFinder2();
            }
            default: {
                // Reached for index 29 and for any value outside 0 to 28.
                return DetailModel.createInstance();
            }
        }
    }
}
