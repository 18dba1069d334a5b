package unnamed;

import android.view.ViewTreeObserver;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;

/**
 * The type picks the handler, and value must have that handler's type. The returned boolean
 * decides whether the pending draw pass proceeds.
 */
public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    public final int type;
    public final Object value;

    /**
     * Arguments are (value, type), the opposite order from InsetsListener.
     */
    public PreDrawDispatcher(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final boolean onPreDraw() {
        // Kinds 0 and 3 are the recommend models' view-tree listeners; the other kinds
        // (the magazine page's, whose host holds it inline, and DivKit's and
        // Yandex's) stand in PreDrawDispatcherLambdas.
        if (this.type == 0) {
            return BaseRecommendModel.checkViewTreeListener((BaseRecommendModel) this.value);
        }
        return RecommendModel.isViewTreeReady((RecommendModel) this.value);
    }
}
