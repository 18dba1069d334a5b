/*
 * One Consumer class serves three callbacks, picked by the constructor used: kind 0 appends a
 * theme bean to a recommendation result, kind 1 appends a slot, and kind 2 extracts a zip entry.
 * Each constructor stores its five captured values in the five generic slots, not always in
 * parameter order. accept casts them back from the same slots and calls the matching static helper
 * with the element it receives.
 */
package unnamed;

import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiResBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.RecommendMultiResourceResultVo;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.dorbebex.mage.business.spatialphoto.MAGESpatialPhotoPluginManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class MultiResourceConsumer implements Consumer {
    /**
     * Set by the constructor and final, so one instance always runs the same branch of accept.
     */
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * thirdArg and fifthArg are typed Serializable, so only values like the String and ArrayList
     * arguments the constructors pass can sit there.
     */
    public final Serializable thirdArg;
    public final Object fourthArg;
    public final Serializable fifthArg;

    // E=GetThemeRspBean.ThemeBean  (appendRecommendMultiItem lambda)
    public MultiResourceConsumer(RecommendMultiResourceResultVo resultVo,
                                 GetRecommendMultiResBean recommendMultiRes,
                                 String orderType,
                                 SlotList oldSlotList,
                                 ArrayList bannerList) {
        this.kind = 0;
        this.firstArg = resultVo;
        this.secondArg = recommendMultiRes;
        this.thirdArg = orderType;
        this.fourthArg = oldSlotList;
        this.fifthArg = bannerList;
    }

    // E=Slot (appendRecommendSlot lambda)
    public MultiResourceConsumer(ArrayList parentList,
                                 GetRecommendMultiResBean recommendMultiRes,
                                 Map typeCount,
                                 ArrayList typeList,
                                 SlotList allData) {
        // These slots differ from argument order: typeCount goes to firstArg, typeList to thirdArg
        // and parentList to fifthArg, and accept reads them back from those slots.
        this.kind = 1;
        this.fourthArg = allData;
        this.secondArg = recommendMultiRes;
        this.firstArg = typeCount;
        this.thirdArg = typeList;
        this.fifthArg = parentList;
    }

    // E=ZipEntry (zip extraction lambda)
    public MultiResourceConsumer(MAGESpatialPhotoPluginManager manager,
                                 String srcZipPath,
                                 ZipFile zipFile,
                                 String folderName,
                                 String dstPngPath) {
        // srcZipPath is kept in thirdArg and zipFile in secondArg, swapped against parameter
        // order, and accept swaps them back.
        this.kind = 2;
        this.firstArg = manager;
        this.thirdArg = srcZipPath;
        this.secondArg = zipFile;
        this.fourthArg = folderName;
        this.fifthArg = dstPngPath;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // An element whose type does not match the kind, for example a Slot given to a kind 0
        // instance, fails with ClassCastException at the first cast.
        switch (this.kind) {
            case 0: {
                GetThemeRspBean.ThemeBean entity = (GetThemeRspBean.ThemeBean) obj;

                RecommendMultiResourceResultVo resultVo = (RecommendMultiResourceResultVo) firstArg;
                String orderType = (String) thirdArg;
                SlotList oldSlotList = (SlotList) fourthArg;
                HitopHelper.appendRecommendMultiItem(
                        resultVo,
                        (GetRecommendMultiResBean) secondArg,
                        orderType,
                        oldSlotList,
                        (ArrayList) fifthArg,
                        entity
                );

                return;
            }
            case 1: {
                Slot slot = (Slot) obj;

                SlotList allData = (SlotList) fourthArg;
                GetRecommendMultiResBean recommendMultiRes = (GetRecommendMultiResBean) secondArg;
                Map typeCount = (Map) firstArg;
                ArrayList typeList = (ArrayList) thirdArg;
                ArrayList parentList = (ArrayList) fifthArg;
                // parentList is passed before typeList here, so the helper's argument order
                // differs from the slot order.
                HitopHelper.appendRecommendSlot(allData, recommendMultiRes, typeCount, parentList, typeList, slot);

                return;
            }
            // Any kind other than 0 or 1 lands here, though the constructors only ever set 2.
            default: {
                ZipEntry entry = (ZipEntry) obj;

                MAGESpatialPhotoPluginManager.extractZipEntry(
                        (MAGESpatialPhotoPluginManager) firstArg,
                        (String) thirdArg,
                        (ZipFile) secondArg,
                        (String) fourthArg,
                        (String) fifthArg,
                        entry
                );

                return;
            }
        }
    }
}
