package unnamed;

import android.app.Activity;

import com.hihonor.android.thememanager.NetDialogFragment;
import com.hihonor.android.thememanager.NetDialogListener;
import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.android.thememanager.common.SystemParamManager;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnContainerMeasuredCallBack;

import java.util.List;

/**
 * One object can serve as any of these listener types. The interface method that gets called picks
 * the handler, and in methods with a switch, kind picks among handlers. target and argument are
 * cast on every call, so pairing a kind with the wrong object types fails with ClassCastException
 * when the callback fires, not at construction.
 */
public final class ForwardingCallback2 implements SystemParamManager.ParamPreparedCallback, TestPredicate, HnContainerMeasuredCallBack {
    /**
     * The case the constructing caller picked (2, 7 or 12 here); the other kinds' cases stand in
     * ForwardingCallback2OtherCases.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public ForwardingCallback2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Kind 12: target is the search activity, argument its blur pattern. The other kind's branch
     * stands in ForwardingCallback2OtherCases.
     */
    @Override
    public void onFinishMeasure() {
        SearchActivity.invokeSetBlur((SearchActivity) this.target, (HnBlurBasePattern) this.argument);
    }

    @Override
    public void onParamPrepared(List list) {
        NetDialogFragment.onDialogSupportChecked((NetDialogListener) this.target, (Activity) this.argument, list);
    }

    @Override
    public boolean test(Object obj) {
        // The result comes from TestPredicate.applyOr over the two stored predicates, with target
        // passed first.
        return TestPredicate.applyOr((TestPredicate) this.target, (TestPredicate) this.argument, obj);
    }
}
