/*
 * Handles a tap on a member card view. Without a network it shows an error toast and stops.
 * Otherwise it switches the adapter to growth mode, records a card click for the current card
 * name, and opens the growth page once a growth URL is cached.
 */
package unnamed;

import android.view.View;

import com.hihonor.membercard.R;
import com.hihonor.android.support.utils.NoDoubleClickListener;
import com.hihonor.membercard.internal.JumpSingle;

final class CardClickListener extends NoDoubleClickListener {

    final CardPagerAdapter outer;
    final View view;

    CardClickListener(CardPagerAdapter outer, View view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public void onNoDoubleClick(View v) {
        if (!ScreenUtils.isNetworkAvailable(view.getContext())) {
            ToastUtil2.show(R.string.network_error);
            return;
        }

        // Growth mode makes getUrlAddress read the cached grade level URL instead of the right
        // URL.
        outer.equityMode = 0;

        outer.uploadMemberCardData();
        outer.getUrlAddress(null, this::onGrowthJumpClick);

    }

    private void onGrowthJumpClick(String url, int mode) {
        JumpSingle.INSTANCE.jumpGrowthPage(outer.activity);
    }
}
