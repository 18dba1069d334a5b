package unnamed;

import android.content.Context;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean;
import com.hihonor.android.thememanager.logic.web.view.WebFMBottomSheet;
import com.hihonor.android.thememanager.mvvm.settings.SettingsAC;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

/**
 * Shared forwarding listener; {@code kind} selects which target method a callback goes to. The kinds
 * that nothing of the tree constructs stand in ForwardingListener3OtherCases.
 */
public final class ForwardingListener3 implements ObservableOnSubscribe, MashupDialogManager.OnItemClickListener2, OrderHandler, OnItemClickListener {
    /**
     * kind picks the branch in the multi-target callbacks. target must be the type that branch
     * casts to, or the callback throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    /**
     * Ignores kind; target must be a GetSecondTabResBean.
     */
    @Override
    public void subscribe(ObservableEmitter emitter) {
        SecondTabViewModel2.emitSecondTabs((GetSecondTabResBean) this.target, emitter);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (this.kind == 13) {
            SearchFragment.dispatchItemClick((SearchFragment) this.target, baseQuickAdapter, view, position);
        }
    }

    /**
     * Kinds 1, 2 and 7 have their own handlers (in ForwardingListener3OtherCases); every other kind
     * goes to SettingsAC.
     */
    @Override
    public void onItemClick(View view, int type) {
        SettingsAC.onPersonalContentDialogClick((SettingsAC) this.target, view, type);
    }

    @Override
    public final void order(Context context, View view) {
        WebFMBottomSheet.setupSecondaryRetry((WebFMBottomSheet) this.target, context, view);
    }

    /**
     * Argument order is (target, kind), the reverse of the field order.
     */
    public ForwardingListener3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
