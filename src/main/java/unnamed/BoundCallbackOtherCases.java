package unnamed;

import io.reactivex.SingleEmitter;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hianalytics.hnha.c3;
import com.hihonor.hianalytics.hnha.i0;
import com.hihonor.hianalytics.hnha.o0;
import com.hihonor.hianalytics.threads.Function1;
import com.wx.desktop.actor.AccountApiActorImpl;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Pair;

/**
 * The cases of BoundCallback that nothing of the tree constructs it for: library internals under their
 * R8 names (no registry serves them), and app lambdas whose host files now hold them inline. Left out
 * of the build (tools/left-out.txt); BoundCallback keeps the cases the app reaches.
 */
final class BoundCallbackOtherCases implements Publisher, ProtoCallbacks.SuccessCallback, MashupAdapter.MashupItemListener, SystemParamManager.ParamPreparedCallback, ThemesKeyStoreManager.SaveContentKeyCallBack, Function1, yads.fe1 {
    public final int mode;
    public final Object owner;
    public final int requestCode;
    public final Object payload;
    public final Object extra;

    /**
     * This constructor takes requestCode first. The next one takes owner first and mode last, so
     * swapped arguments still compile.
     */
    public BoundCallbackOtherCases(int requestCode, int mode, Object owner, Object payload, Object extra) {
        this.mode = mode;
        this.owner = owner;
        this.requestCode = requestCode;
        this.payload = payload;
        this.extra = extra;
    }

    public BoundCallbackOtherCases(Object owner, Serializable payload, int requestCode, Serializable extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
        this.requestCode = requestCode;
        this.extra = extra;
    }

    /**
     * The mode is fixed at 3. Only invoke reads mode, and it treats 3 like any value other than 1.
     */
    public BoundCallbackOtherCases(String payload, FragmentActivity owner, NetDialogListener extra, int requestCode) {
        this.mode = 3;
        this.payload = payload;
        this.owner = owner;
        this.extra = extra;
        this.requestCode = requestCode;
    }

    @Override
    public Object apply() {
        o0 payloadInfo = (o0) this.payload;
        o0 extraInfo = (o0) this.extra;
        return c3.f((i0) this.owner, this.requestCode, payloadInfo, extraInfo);
    }

    @Override
    public void invoke(Object o) {
        // Mode 1 routes to the analytics listener path. Every other mode, including 0 and 3, takes
        // the yads path.
        switch (this.mode) {
            case 1:
                AnalyticsListener listener = (AnalyticsListener) o;
                a_2.P((AnalyticsListener.a_2) this.owner, this.requestCode, (Player.d) this.payload, (Player.d) this.extra, listener);
                break;
            default:
                yads.dd2 extraSupplier = (yads.dd2) this.extra;
                yads.kd sink = (yads.kd) o;
                yads.za0.a((yads.id) this.owner, this.requestCode, (yads.dd2) this.payload, extraSupplier, sink);
                break;
        }
    }

    @Override
    public void onItemClick(int position, boolean selected) {
        int[] extraIds = (int[]) this.extra;
        MashupDialogManager.handleItemClick((MashupDialogManager) this.owner, (ArrayList) this.payload, this.requestCode, extraIds, position, selected);
    }

    @Override
    public void onSuccess(Pair pair) {
        PayedBean.SendProductInfo productInfo = (PayedBean.SendProductInfo) this.extra;
        OrderManagerImpl.notifyProductSent((OrderManagerImpl) this.owner, this.requestCode, (String) this.payload, productInfo, pair);
    }

    @Override
    public void subscribe(SingleEmitter emitter) {
        AccountApiActorImpl.dispatchAsyncRequest((AccountApiActorImpl) this.owner, (String) this.payload, this.requestCode, (String) this.extra, emitter);
    }
}
