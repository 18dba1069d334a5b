/*
 * Click listener that holds three untyped captured objects and a kind selector. On each click it
 * casts them to the types the chosen handler needs and passes them along with the clicked view.
 * The casts happen only at click time, so objects that do not match their kind fail with
 * ClassCastException when the user clicks, not at construction.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hihonor.android.thememanager.cloud.bean.ThemeItem;
import com.hihonor.android.thememanager.detail.vedio.HnVideoCardView;
import com.hihonor.android.thememanager.gamecenter.GameCenterGameInfo;
import com.hihonor.android.thememanager.gamecenter.ui.GameCenterAdapter;
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateGridProvider;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter;
import com.hihonor.android.thememanager.theme.goldcoins.bean.MashupBean;

/**
 * Click listener that forwards to one of several click handlers, chosen by {@code kind},
 * passing along the captured objects and the clicked view.
 */
public final class SwitchingClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 through 3 pick the matching case, and any other value, including a
     * negative one, goes to the grid-item handler.
     */
    public final int kind;
    /**
     * Cast to the handler's owning type; for kind 3 this is the MashupBean, not the adapter.
     */
    public final Object owner;
    /**
     * Its meaning depends on kind: a view-holder or card view, passed as the handler's second
     * argument.
     */
    public final Object first;
    public final Object second;

    public SwitchingClickListener(Object owner, int kind, Object first, Object second) {
        this.kind = kind;
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                DetailFullScreenPageAdapter.invokeBindClick(
                        (DetailFullScreenPageAdapter) owner,
                        (HnVideoCardView) first, (View) second, view);
                break;
            case 1:
                GameCenterAdapter.onStartButtonClick(
                        (GameCenterAdapter) owner,
                        (BaseViewHolder) first, (GameCenterGameInfo) second, view);
                break;
            case 2:
                ThemeItemClickHandler.onThemeItemClick(
                        (ThemeItemClickHandler) owner,
                        (ThemeItemClickHandler.ThemeViewHolder) first,
                        (ThemeItem) second, view);
                break;
            case 3:
                // Argument order differs here: the bean comes first, then the view holder, and the
                // adapter comes last.
                MashupAdapter.MashupViewHolderTypeSimple.onSelectClicked(
                        (MashupBean) owner,
                        (MashupAdapter.MashupViewHolderTypeSimple) first,
                        (MashupAdapter) second, view);
                break;
            default:
                MateGridProvider.MateGridAdapter.onItemClick(
                        (MateGridProvider) owner,
                        (MateGridProvider.MateGridAdapter) first,
                        (BaseViewHolder) second, view);
        }
    }
}
