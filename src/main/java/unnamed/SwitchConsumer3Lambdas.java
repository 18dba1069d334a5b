package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.android.thememanager.aimagic.strategy.WallpaperDetailStrategy;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.android.thememanager.common.TemplateInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.hihonor.android.thememanager.hitop.entity.SystemRequestParams;
import com.hihonor.android.thememanager.wallpaper.bean.LiveWallpaperApplyInfo;
import com.hihonor.intellianalytics.unifiedaccess.MultipartTransferClient;
import com.hihonor.intellianalytics.unifiedaccess.bean.ObsFileInfo;
import com.hihonor.mcs.intelligence.visionkit.api.ImageOldPhotoEnhancer;
import com.hihonor.mcs.intelligence.visionkit.data.oldphotoenhance.OldPhotoEnhanceResult;
import com.wx.desktop.common.bean.proto.PageIconDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

/**
 * The cases of SwitchConsumer3 that nothing creates (all but case 6, ThemeHelper's theme-path
 * consumer): they name members of the vision kit, the analytics SDK and app classes that the tree
 * holds under other forms. This file stays out of the build (tools/left-out.txt).
 */
/**
 * One Consumer for eight callbacks: caseIndex picks the handler and how receiver, payload and
 * extra are cast.
 */
public final class SwitchConsumer3Lambdas implements Consumer {
    public final int caseIndex;
    public final Object receiver, payload, extra;

    /**
     * Use caseIndex 0 to 5, or any value outside 0 to 6 for the default. The field types must
     * match that case's casts, or accept throws ClassCastException.
     */
    public SwitchConsumer3Lambdas(Object receiver, int caseIndex, Object extra, Object payload) {
        this.caseIndex = caseIndex;
        this.receiver = receiver;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Sets up case 6: context is the receiver, list the payload and otherList the extra.
     */
    public SwitchConsumer3Lambdas(Context context, List list, List otherList) {
        this.caseIndex = 6;
        this.receiver = context;
        this.payload = list;
        this.extra = otherList;
    }

    /**
     * Sets up case 1: flags is stored as the receiver and list as the payload.
     */
    public SwitchConsumer3Lambdas(List list, boolean[] flags, ArrayList arrayList) {
        this.caseIndex = 1;
        this.payload = list;
        this.receiver = flags;
        this.extra = arrayList;
    }

    @Override
    public final void accept(Object obj) {
        // Cases pass the fields in different orders, e.g. case 2 passes receiver first and payload
        // third.
        switch (this.caseIndex) {
            case 0:
                PageIconDetail pageIconDetail = (PageIconDetail) obj;
                ActivitiesAdapter.trackExposure((ActivitiesAdapter) this.receiver, (String) this.extra, (List) this.payload, pageIconDetail);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.extra;
                File file = (File) obj;
                boolean[] flags = (boolean[]) this.receiver;
                FontHelper.collectPreviewPath((List) this.payload, flags, arrayList, file);
                return;
            case 2:
                File targetFile = (File) this.payload;
                GetVersionRspBean.ResourceListBean resourceListBean = (GetVersionRspBean.ResourceListBean) obj;
                ArrayList resultList = (ArrayList) this.extra;
                ThemeResourceHelper.handleResource((ArrayList) this.receiver, resultList, targetFile, resourceListBean);
                return;
            case 3:
                OldPhotoEnhanceResult oldPhotoEnhanceResult = (OldPhotoEnhanceResult) this.payload;
                JsonObject jsonObject = (JsonObject) obj;
                AtomicInteger atomicInteger = (AtomicInteger) this.extra;
                ImageOldPhotoEnhancer.handleCloudResponse((ImageOldPhotoEnhancer) this.receiver, atomicInteger, oldPhotoEnhanceResult, jsonObject);
                return;
            case 4:
                AtomicBoolean atomicFlag = (AtomicBoolean) this.payload;
                byte[] bytes = (byte[]) obj;
                MultipartTransferClient.copyChunkData((byte[]) this.receiver, (ObsFileInfo.Chunk) this.extra, atomicFlag, bytes);
                return;
            case 5:
                AtomicBoolean paramFlag = (AtomicBoolean) this.payload;
                GetSystemParamRspBean.SystemParam systemParam = (GetSystemParamRspBean.SystemParam) obj;
                SystemParamManager.applyLocalSystemParam((SystemParamManager) this.receiver, (SystemRequestParams) this.extra, paramFlag, systemParam);
                return;
            case 6:
                String str = (String) obj;
                ThemeHelper.handleThemes3((Context) this.receiver, (List) this.payload, (List) this.extra, str);
                return;
            // Any caseIndex outside 0 to 6, including negatives, lands here.
            default:
                LiveWallpaperApplyInfo liveWallpaperApplyInfo = (LiveWallpaperApplyInfo) obj;
                WallpaperDetailStrategy.handleLiveWallpaperApplyInfo((Activity) this.receiver, (WallpaperDetailStrategy) this.extra, (TemplateInfo) this.payload, liveWallpaperApplyInfo);
                return;
        }
    }
}
