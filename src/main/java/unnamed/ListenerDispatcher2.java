package unnamed;

import android.content.Context;
import android.view.View;

import com.hihonor.android.thememanager.mvvm.LoadSirFragment;
import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment;
import com.wx.desktop.common.bean.proto.PageIconDetail;

/**
 * One listener class serving several callbacks; type selects the target where a callback has
 * more than one. The callbacks that nothing creates stand in ListenerDispatcher2Lambdas (out of
 * the build).
 */
public final class ListenerDispatcher2 implements OrderHandler, HnContainerMeasuredCallBack, TestPredicate,
        FunctionsAdapter.OnFunctionItemClickListener {
    public final Object target;
    public final int type;

    /**
     * The type must match the callback this instance is registered for.
     */
    public ListenerDispatcher2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 12 adjusts a MyDownloadFragment (its only creator).
     */
    @Override
    public void onFinishMeasure() {
        MyDownloadFragment.adjustContainerHeight((MyDownloadFragment) this.target);
    }

    /**
     * Type 6: the LoadSirFragment binds its retry click on the inflated no-network view.
     */
    @Override
    public void order(Context context, View view) {
        LoadSirFragment.bindRetryClick((LoadSirFragment) this.target, context, view);
    }

    /**
     * Type 24 (TestPredicate.isEqual) passes target uncast, so it may be any object; every other
     * type (25, TestPredicate.negate) requires target to be a TestPredicate.
     */
    @Override
    public boolean test(Object obj) {
        int i = this.type;
        Object target = this.target;
        switch (i) {
            case 24:
                return TestPredicate.applyIsEqual(target, obj);
            default:
                return TestPredicate.applyNegate((TestPredicate) target, obj);
        }
    }

    /**
     * Type 14: a click on NativeBathMosFragment's permanent function list.
     */
    @Override
    public void onFunctionItemClick(PageIconDetail pageIconDetail) {
        NativeBathMosFragment.permanentIconDetail((NativeBathMosFragment) this.target, pageIconDetail);
    }
}
