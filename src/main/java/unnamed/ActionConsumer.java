package unnamed;

import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.diyresource.DiyDetailDataLoader;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.vip.adapter.ResourcesDisplayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One Consumer class serving many call sites. type chooses which static helper receives the
 * captured list and the element. The types that nothing of the tree constructs stand in
 * ActionConsumerOtherCases.
 */
public final class ActionConsumer implements Consumer {
    public final int type;
    public final ArrayList list;

    /**
     * type is fixed here. It must match the element type later passed to accept, or the cast in
     * accept throws ClassCastException.
     */
    public ActionConsumer(ArrayList arrayList, int i) {
        this.type = i;
        this.list = arrayList;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object t) {
        switch (this.type) {
            case 4:
                DiyDetailDataLoader.addCloneWallpaperItem(this.list, (DiyDetailInfo) t);
                return;
            case 13:
                ResourcesDisplayAdapter.addWallPaperInfo(this.list, (ItemSlot) t);
                return;
            case 16:
                WallPaperInfo.addDownloadedIdStr(this.list, (List) t);
                return;
        }
    }
}
