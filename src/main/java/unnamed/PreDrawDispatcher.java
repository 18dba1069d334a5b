package unnamed;

import android.view.ViewTreeObserver;

import com.hihonor.android.thememanager.core.recommend.base.BaseRecommendModel;
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel;
import com.hihonor.android.thememanager.magazine.display.activity.MagazineDetailActivity;
import com.yandex.div.core.view.OnPreDrawListeners;

import kotlin.jvm.functions.Function0;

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
        switch (this.type) {
            case 0:
                return BaseRecommendModel.checkViewTreeListener((BaseRecommendModel) this.value);
            case 1:
                return MagazineDetailActivity.onWebPreDraw((MagazineDetailActivity) this.value);
            case 2:
                return OnPreDrawListeners.a((Function0) this.value);
            case 3:
                return RecommendModel.isViewTreeReady((RecommendModel) this.value);
            // Any type other than 0 to 3 lands here, so value must be a yads.gu2.
            default:
                return yads.gu2.a((yads.gu2) this.value);
        }
    }
}
