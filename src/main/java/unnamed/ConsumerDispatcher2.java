package unnamed;

import com.hihonor.android.thememanager.common.OnlineThemeHelper;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.dorbebex.mage.business.spatialphoto.MAGESpatialPhotoPluginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * One Consumer class serves several callbacks. type picks the target, and owner and extra carry
 * the arguments captured for it.
 */
// The cases that nothing of the tree constructs this class for stand in ConsumerDispatcher2OtherCases.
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
            case 4:
                MAGESpatialPhotoPluginManager.checkPluginQueryResult((MAGESpatialPhotoPluginManager) this.owner, (Consumer) this.extra, (Boolean) item);
                break;
            default:
                OnlineThemeHelper.parseUpdateResource((List) this.owner, (ArrayList) this.extra, (GetVersionRspBean.ResourceListBean) item);
                break;
        }
    }
}
