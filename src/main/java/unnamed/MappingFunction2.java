/*
 * Function1 whose invoke dispatches on kind. With 0 it passes the argument, as a View, to the
 * widget chooser's empty-view hiding. Any other value passes it, as a FailureInfo, to the
 * expired-ad matcher's failure handler.
 */
package unnamed;

import android.view.View;

import com.hihonor.adsdk.oversea.common.remoteconfig.ExpiredAdMatcher;
import com.hihonor.android.thememanager.themeWidget.activity.WidgetDetailChooseActivity;
import com.hihonor.hm.remoteconfig.entity.FailureInfo;

import kotlin.jvm.functions.Function1;

/**
 * 特定映射函数
 */
public final class MappingFunction2 implements Function1 {
    public final int kind;

    /**
     * Constructor for mapping functions.
     * @param type The type of mapping function to create
     */
    public MappingFunction2(int type) {
        this.kind = type;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast according to kind, so a mismatched argument throws
        // ClassCastException.
        switch (this.kind) {
            case 0: return WidgetDetailChooseActivity.hideResEmptyView((View) obj);
            default: return ExpiredAdMatcher.onFailure((FailureInfo) obj);
        }
    }
}
