/*
 * Watches a ranking ViewPager. It reports page exposure on each selection and infers the swipe
 * direction from changes in the offset. It tells an optional ViewPagerDirection callback 0 when
 * the offset grows and 1 when it shrinks, once per gesture, and 2 when the pager comes to rest on
 * a page. The shared direction state, lastOffset and directionPending, is reset when settling
 * starts or the offset returns to 0. Static helpers map tab positions to rank type ids and test an
 * id against a fixed set.
 */
package unnamed;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.callback.ViewPagerDirection;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.vip.manager.VipManager;

public class RankPageChangeListener implements ViewPager.OnPageChangeListener {
    private final int rankType;
    private final String tabId;
    private ViewPagerDirection directionCallback;
    /**
     * -1 marks that no offset has been recorded for the current gesture, because real ViewPager
     * offsets lie in [0, 1).
     */
    private float lastOffset = -1.0f;
    /**
     * True until the current gesture's direction has been reported, so each gesture reports at
     * most one direction.
     */
    private boolean directionPending = true;
    private int scrollState;

    public RankPageChangeListener(int rankType, String tabId) {
        this(rankType, tabId, null);
    }

    public static String buildRankTypeFromPosition(int position) {
        if (position == 0) {
            return "2";
        }
        if (position == 1) {
            return "4";
        }
        if (position != 2) {
            return null;
        }
        // Position 2 depends on membership: a VIP user with member selection open gets "7", and
        // anyone else gets "3".
        return VipManager.INSTANCE.isVipUser() && AgreeRepo.isOpenMemberSelection() ? "7" : "3";
    }

    public static boolean isLocalRankType(String rankTypeId) {
        return TextUtils.equals(rankTypeId, "2") || TextUtils.equals(rankTypeId, "4") || TextUtils.equals(rankTypeId, "7") || TextUtils.equals(rankTypeId, "3") || TextUtils.equals(rankTypeId, "8") || TextUtils.equals(rankTypeId, "9");
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
        this.scrollState = state;
        // State 2 is ViewPager's settling state; the next gesture must detect its direction from
        // scratch.
        if (state == 2) {
            this.directionPending = true;
            this.lastOffset = -1.0f;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int state = this.scrollState;
        ViewPagerDirection viewPagerDirection = this.directionCallback;
        // While settling, only the arrival on a page at offset 0 is reported, as 2.
        if (state == 2) {
            if (positionOffset == 0.0f && viewPagerDirection != null) {
                viewPagerDirection.moveDirection(2);
                return;
            }
            return;
        }
        // The first offset of a gesture becomes the baseline for comparison.
        if (this.lastOffset == -1.0f) {
            this.lastOffset = positionOffset;
        }
        // Example: the first call records 0.3 as the baseline. A later 0.5 exceeds it, so 0 is
        // reported once and this block is skipped until a reset.
        if (positionOffset != 0.0f && this.directionPending) {
            if (positionOffset > this.lastOffset) {
                this.directionPending = false;
                this.lastOffset = positionOffset;
                if (viewPagerDirection != null) {
                    viewPagerDirection.moveDirection(0);
                    return;
                }
                return;
            }
            if (positionOffset < this.lastOffset) {
                this.directionPending = false;
                this.lastOffset = positionOffset;
                if (viewPagerDirection != null) {
                    viewPagerDirection.moveDirection(1);
                    return;
                }
                return;
            }
            // An unchanged offset leaves the direction pending.
            return;
        }
        // Offset 0 means the pager rests on a page, which ends the gesture and rearms detection.
        if (positionOffset == 0.0f) {
            if (viewPagerDirection != null) {
                viewPagerDirection.moveDirection(2);
            }
            this.directionPending = true;
            this.lastOffset = -1.0f;
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // Runs on every selection, including selections made in code, not only after a swipe.
        ExposureReporter.getInstance().rankDetailPageExposure(this.rankType, this.tabId, position);
    }

    public RankPageChangeListener(int rankType, String tabId, ViewPagerDirection directionCallback) {
        this.rankType = rankType;
        this.tabId = tabId;
        this.directionCallback = directionCallback;
    }
}
