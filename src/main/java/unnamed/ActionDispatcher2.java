/*
 * Holds one routing code and four captured values so a single object can serve as any of six
 * callback interfaces, each forwarding to a static method with owner as the first argument. The
 * kind field matters only in apply and onItemClick; a, create, onSuccess and subscribe always call
 * one fixed target. Each callback casts the fields to the types its target needs, so an instance
 * must be built with values matching the interface it is used as, or the call throws
 * ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.misadex.download.ipc.DownloadApiActorImpl;
import com.hihonor.android.thememanager.OrderManagerImpl;
import com.hihonor.android.thememanager.aimagic.strategy.WallpaperDetailStrategy;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.UpdateUtils;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.manager.ThemesKeyStoreManager;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.hihonor.hianalytics.hnha.b0;
import com.hihonor.hianalytics.hnha.g0;
import com.hihonor.hianalytics.threads.Function1;
import com.monetization.ads.mediation.nativeads.MediatedNativeAd;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function2;

import yads.a12;
import yads.gz1;
import yads.p7;
import yads.r8;
import yads.wm1;

// 负责分发回调调用到实际的处理方法
public final class ActionDispatcher2 implements DefaultTrackSelector.TrackInfo.Factory, Publisher, ThemesKeyStoreManager.SaveContentKeyCallBack, MashupDialogManager.OnItemClickListener2, wm1, Function1 {
    /**
     * Read by two switches: 6 and 7 in apply, 3 in onItemClick; any other value takes that
     * switch's default branch.
     */
    public final int kind;
    public final Object owner;
    /**
     * Gets the String argument in every constructor except the first, which stores any Object
     * here.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public ActionDispatcher2(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.owner = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    /**
     * Fixes kind at 8, which apply handles in its default branch; the second String goes to
     * thirdArg and the int array to secondArg, matching how apply reads them.
     */
    public ActionDispatcher2(g0 reporter, String str, String str2, int[] ints) {
        this.kind = 8;
        this.owner = reporter;
        this.firstArg = str;
        this.thirdArg = str2;
        this.secondArg = ints;
    }

    /**
     * Takes kind last and always stores the String in firstArg; the next constructor fills the
     * fields the same way and differs only in where the String appears among the parameters.
     */
    public ActionDispatcher2(Object obj, Object obj2, Object obj3, String str, int i) {
        this.kind = i;
        this.owner = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
        this.firstArg = str;
    }

    public ActionDispatcher2(Object obj, Object obj2, String str, Object obj3, int i) {
        this.kind = i;
        this.owner = obj;
        this.secondArg = obj2;
        this.firstArg = str;
        this.thirdArg = obj3;
    }

    @Override
    public void a(r8 response) {
        p7 adData = (p7) this.secondArg;
        gz1 adListener = (gz1) this.thirdArg;
        a12.a((MediatedNativeAd) this.owner, (a12) this.firstArg, adData, adListener, response);
    }

    @Override // com.hihonor.hianalytics.threads.Function1
    public Object apply() {
        switch (this.kind) {
            case 6:
                b0 dbHelper = (b0) this.owner;
                ContentValues contentValues = (ContentValues) this.secondArg;
                Pair pair = (Pair) this.thirdArg;
                String str = (String) this.firstArg;
                return b0.p(dbHelper, contentValues, pair, str);
            case 7:
                b0 batchDbHelper = (b0) this.owner;
                HashSet hashSet = (HashSet) this.secondArg;
                HashSet hashSet2 = (HashSet) this.firstArg;
                // Here the set in firstArg is passed before the one in secondArg, so callers must
                // store the two sets in that order.
                return b0.o(batchDbHelper, hashSet2, hashSet, (List) this.thirdArg);
            default:
                g0 reporter = (g0) this.owner;
                String str2 = (String) this.firstArg;
                String str3 = (String) this.thirdArg;
                int[] ints = (int[]) this.secondArg;
                return g0.e(reporter, str2, str3, ints);
        }
    }

    @Override
    public List create(int i, MediaTrackGroup trackGroup, int[] supports) {
        return DefaultTrackSelector.h((DefaultTrackSelector.Parameters) this.owner, (String) this.firstArg, (int[]) this.secondArg, (Point) this.thirdArg, i, trackGroup, supports);
    }

    @Override
    public void onItemClick(View view, int i) {
        // Any kind other than 3 is treated as a live wallpaper apply confirmation, which reads the
        // Activity from secondArg, the TemplateInfo from thirdArg and the String from firstArg.
        switch (this.kind) {
            case 3:
                UpdateUtils.onUpdateDialogClick((UpdateInfo) this.owner, (Context) this.firstArg, (Bundle) this.secondArg, (kotlin.jvm.functions.Function1) this.thirdArg, view, i);
                return;
            default:
                WallpaperDetailStrategy.confirmLiveWallpaperApply((WallpaperDetailStrategy) this.owner, (Activity) this.secondArg, (TemplateInfo) this.thirdArg, (String) this.firstArg, view, i);
                return;
        }
    }

    @Override
    public void onSuccess(kotlin.Pair pair) {
        PayedBean.SendAuditProductInfo sendAuditProductInfo = (PayedBean.SendAuditProductInfo) this.thirdArg;
        OrderManagerImpl.notifyAuditProductSent((OrderManagerImpl) this.owner, (DownloadInfo) this.secondArg, (String) this.firstArg, sendAuditProductInfo, pair);
    }

    @Override
    public void subscribe(ResultEmitter emitter) {
        // The emitter for this subscription is passed last, after the stored actor, function and
        // two Strings.
        DownloadApiActorImpl.launchSingleRequest((DownloadApiActorImpl) this.owner, (Function2) this.secondArg, (String) this.firstArg, (String) this.thirdArg, emitter);
    }
}
