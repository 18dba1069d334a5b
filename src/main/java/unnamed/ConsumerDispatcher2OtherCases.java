package unnamed;

import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.logic.mine.model.MineModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The cases of ConsumerDispatcher2 that nothing of the tree constructs it for: library internals under their R8
 * names (no registry serves them), and app lambdas whose host files now hold them inline. Left out of
 * the build (tools/left-out.txt); ConsumerDispatcher2 keeps the cases the app reaches (4, default).
 */
final class ConsumerDispatcher2OtherCases implements Consumer {
    public final int type;
    public final Object owner;
    public final Object extra;

    ConsumerDispatcher2OtherCases(int type, Object owner, Object extra) {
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
            case 5:
                MineModel.filterPresetThemeInfo2((MineModel) this.owner, (ArrayList) this.extra, (ThemeInfo) item);
                break;
            // Every type value outside 0–5 ends up here, not only 6.
        }
    }
}
