package unnamed;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import androidx.core.view.OnApplyWindowInsetsListener;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.hihonor.android.thememanager.HwThemeManagerActivity;
import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;
import com.hihonor.android.thememanager.hitop.entity.pay.PayedBean;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;

/**
 * One instance serves one callback role. The holder must pass a target whose runtime type matches
 * the cast in the method it calls, or that call throws ClassCastException. The callbacks that
 * nothing of the tree builds it for (among them the kind-reading onCloseTemp and
 * onLoadMoreRequested) stand in CallbackDispatcher2OtherCases.
 */
public final class CallbackDispatcher2 implements OnApplyWindowInsetsListener, ObservableOnSubscribe, MashupDialogManager.OnMashupApplyListener, MashupDialogManager.OnItemClickListener2 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return LocalResPreviewActivity.onInsetsApplied((LocalResPreviewActivity) this.target, view, windowInsetsCompat);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Here target is a PayRequest value, not a view or activity.
        PayedListViewModel.fetchPayedList((PayedBean.PayRequest) this.target, emitter);
    }

    @Override
    public void onClick(int flag) {
        OnlineThemePreviewActivity.onMashupItemSelected((OnlineThemePreviewActivity) this.target, flag);
    }

    @Override
    public void onItemClick(View view, int checkId) {
        HwThemeManagerActivity.onApplyPersonalClick((HwThemeManagerActivity) this.target, view, checkId);
    }
}
