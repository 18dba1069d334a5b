package unnamed;

import com.hihonor.android.thememanager.common.OnlineThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.mine.model.MineModel;
import com.dorbebex.mage.business.spatialphoto.MAGESpatialPhotoPluginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One Consumer class serves several callbacks. type picks the target, and owner and extra carry
 * the arguments captured for it.
 */
public final class ConsumerDispatcher2 implements Consumer {
    public final int type;
    public final Object owner;
    public final Object extra;

    public ConsumerDispatcher2(int type, Object owner, Object extra) {
        this.type = type;
        this.owner = owner;
        this.extra = extra;
    }

    @Override
    public final void accept(Object item) {
        // owner and extra must have the types that the chosen case casts them to. Otherwise accept
        // throws ClassCastException.
        switch (this.type) {
            case 0:
                FontHelper.applyLocalPreviewType((List) this.owner, (String[]) this.extra, (String) item);
                break;
            case 1:
                HitopHelper.appendSlotItem((SlotList) this.owner, (ArrayList) this.extra, (Slot) item);
                break;
            case 2:
                HitopHelper.appendMultiResourceItem((GetMultiResourceRspBean) this.owner, (ArrayList) this.extra, (GetMultiResourceRspBean.MultiResourceBean) item);
                break;
            case 3:
                ResourceHelper.appendResourceItem((ResourceHelper) this.owner, (GetResBaseBodyBean) this.extra, (ItemSlot) item);
                break;
            case 4:
                MAGESpatialPhotoPluginManager.checkPluginQueryResult((MAGESpatialPhotoPluginManager) this.owner, (Consumer) this.extra, (Boolean) item);
                break;
            case 5:
                MineModel.filterPresetThemeInfo2((MineModel) this.owner, (ArrayList) this.extra, (ThemeInfo) item);
                break;
            // Every type value outside 0–5 ends up here, not only 6.
            default:
                OnlineThemeHelper.parseUpdateResource((List) this.owner, (ArrayList) this.extra, (GetVersionRspBean.ResourceListBean) item);
                break;
        }
    }
}
