/*
 * A single shared instance walks a RecyclerView's visible positions. The layout manager's type
 * decides how that range is found. Each position's item view is then either reported through
 * reportData or searched for nested RecyclerViews, which are walked the same way by recursion.
 * recordVisibleViews2 is a narrower walk: it handles only linear and staggered managers, descends
 * only into direct RecyclerView children of ConstraintLayout items, and reports every item view.
 * Both walks log exceptions instead of throwing them.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hihonor.android.magicui.view.MateLanternView;
import com.hihonor.android.magicui.view.MateSquareView;
import com.hihonor.android.magicui.view.banner.MateBannerView;
import com.hihonor.android.magicui.view.cross.CrossLooperLayoutManager;
import com.hihonor.android.magicui.view.host.NestedScrollableHost;
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter;
import com.hihonor.android.thememanager.entity.MateGraphicView;

/**
 * Walks the visible items of RecyclerViews and reports exposure for views tagged with
 * AIMagicClickInfo, descending into nested lists.
 */
public class ExposureTracker {
    public static final String TAG = "l34";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ExposureTracker sInstance;

    /**
     * Uses child indexes as the range, so 4 attached children give {0,3}; these are then passed to
     * findViewByPosition as positions. With no children the result is {0,-1} and the loop does not
     * run.
     */
    private int[] crossRange(CrossLooperLayoutManager crossLooperLayoutManager) {
        return new int[]{0, crossLooperLayoutManager.getChildCount() - 1};
    }

    public static ExposureTracker getInstance() {
        if (sInstance == null) {
            sInstance = new ExposureTracker();
        }
        return sInstance;
    }

    private int[] linearRange(LinearLayoutManager linearLayoutManager) {
        // Both calls return -1 (NO_POSITION) when no item is visible.
        int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
        return new int[]{firstVisible, linearLayoutManager.findLastVisibleItemPosition()};
    }

    /**
     * Only views whose tag under this key is AIMagicClickInfo are reported; null views and other tags
     * are ignored.
     */
    private void reportData(View view, String pageName) {
        if (view != null) {
            // The tag is read under a fixed resource id key.
            Object tag = view.getTag(2131362234);
            if (tag instanceof AIMagicClickInfo) {
                AIMagicClickInfo exposureInfo = (AIMagicClickInfo) tag;
                ExposureReporter.getInstance().normalResExposure(exposureInfo, pageName);
            }
        }
    }

    /**
     * A null layout manager or a position with no attached view leads to nothing being reported.
     */
    private void reportListData(String pageName, RecyclerView.LayoutManager layoutManager, int position) {
        if (layoutManager != null) {
            View itemView = layoutManager.findViewByPosition(position);
            // These card views are checked first, so they are reported directly and their children
            // are never scanned.
            if ((itemView instanceof MateLanternView) || (itemView instanceof MateGraphicView) || (itemView instanceof MateSquareView)) {
                reportData(itemView, pageName);
                return;
            }
            if (itemView instanceof RecyclerView) {
                recordVisibleViews((RecyclerView) itemView, pageName);
            } else if (itemView instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
                int childCount = constraintLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = constraintLayout.getChildAt(i);
                    if (child instanceof RecyclerView) {
                        recordVisibleViews((RecyclerView) child, pageName);
                    } else if (child instanceof NestedScrollableHost) {
                        NestedScrollableHost nestedScrollableHost = (NestedScrollableHost) child;
                        // Here every child of the host is scanned, while the item-level host
                        // branch below looks only at child 0.
                        int hostChildCount = nestedScrollableHost.getChildCount();
                        for (int j = 0; j < hostChildCount; j++) {
                            View hostChild = nestedScrollableHost.getChildAt(j);
                            if (hostChild instanceof RecyclerView) {
                                recordVisibleViews((RecyclerView) hostChild, pageName);
                            }
                        }
                    }
                }
            } else if (itemView instanceof MateBannerView) {
                // Banner items are only logged and never reported.
                LogUtil.info(TAG, "UnUse View");
            } else if (itemView instanceof NestedScrollableHost) {
                // Only the host's first child is checked for a RecyclerView.
                View hostFirstChild = ((NestedScrollableHost) itemView).getChildAt(0);
                if (hostFirstChild instanceof RecyclerView) {
                    recordVisibleViews((RecyclerView) hostFirstChild, pageName);
                }
            } else if (itemView instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) itemView;
                int frameChildCount = frameLayout.getChildCount();
                for (int i = 0; i < frameChildCount; i++) {
                    View frameChild = frameLayout.getChildAt(i);
                    if (frameChild instanceof NestedScrollableHost) {
                        View hostFirstChild = ((NestedScrollableHost) frameChild).getChildAt(0);
                        if (hostFirstChild instanceof RecyclerView) {
                            recordVisibleViews((RecyclerView) hostFirstChild, pageName);
                        }
                    }
                }
                // After its hosted lists are walked, the frame itself is reported if it carries
                // the exposure tag.
                reportData(itemView, pageName);
            } else if (itemView != null) {
                reportData(itemView, pageName);
            }
        }
    }

    /**
     * Returns true for a null list, one not VISIBLE, or one with no part on screen. Because this
     * runs first, the caller never calls getLayoutManager on null.
     */
    private boolean unVisibleRV(RecyclerView recyclerView) {
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        return false;
    }

    private int[] waterFallRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // One slot per span, so each span's first and last visible positions can be collected.
        int[] firstPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(firstPositions);
        staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
        return waterFallSpanRange(firstPositions, lastPositions);
    }

    /**
     * Takes the smallest first position and the largest last position over all spans. For example,
     * first {3,1,2} and last {7,9,8} give {1,9}. Index 0 is read without a check, so both arrays
     * must be non-empty.
     */
    private int[] waterFallSpanRange(int[] firstPositions, int[] lastPositions) {
        int minFirst = firstPositions[0];
        int maxLast = lastPositions[0];
        for (int i = 1; i < firstPositions.length; i++) {
            if (minFirst > firstPositions[i]) {
                minFirst = firstPositions[i];
            }
        }
        for (int i = 1; i < lastPositions.length; i++) {
            if (maxLast < lastPositions[i]) {
                maxLast = lastPositions[i];
            }
        }
        return new int[]{minFirst, maxLast};
    }

    /**
     * Entry point, and also called recursively for nested lists. Each nested call has its own
     * try/catch, so a failure inside one nested list does not stop the outer loop.
     */
    public void recordVisibleViews(RecyclerView recyclerView, String pageName) {
        try {
            if (!unVisibleRV(recyclerView)) {
                // For any other manager type the range stays {0,0}, so only position 0 is visited.
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    range = linearRange((LinearLayoutManager) layoutManager);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    range = waterFallRange((StaggeredGridLayoutManager) layoutManager);
                } else if (layoutManager instanceof CrossLooperLayoutManager) {
                    range = crossRange((CrossLooperLayoutManager) layoutManager);
                }
                if (range.length >= 2) {
                    // Both ends of the range are inclusive.
                    for (int i = range[0]; i <= range[1]; i++) {
                        reportListData(pageName, layoutManager, i);
                    }
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("recordVisibleViews Exception "), TAG);
        }
    }

    /**
     * Unlike recordVisibleViews, a CrossLooperLayoutManager is not matched here, so it falls back
     * to the {0,0} range.
     */
    public void recordVisibleViews2(RecyclerView recyclerView, String pageName) {
        try {
            if (!unVisibleRV(recyclerView)) {
                int[] range = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    range = linearRange((LinearLayoutManager) layoutManager);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    range = waterFallRange((StaggeredGridLayoutManager) layoutManager);
                }
                if (range.length >= 2) {
                    for (int i = range[0]; i <= range[1]; i++) {
                        if (layoutManager != null) {
                            View itemView = layoutManager.findViewByPosition(i);
                            if (itemView != null) {
                                // Only direct RecyclerView children of a ConstraintLayout item are
                                // walked. Other wrappers such as NestedScrollableHost are not
                                // searched.
                                if (itemView instanceof ConstraintLayout) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) itemView;
                                    int childCount = constraintLayout.getChildCount();
                                    for (int j = 0; j < childCount; j++) {
                                        View child = constraintLayout.getChildAt(j);
                                        if (child instanceof RecyclerView) {
                                            recordVisibleViews2((RecyclerView) child, pageName);
                                        }
                                    }
                                }
                                // Runs for every non-null item, containers included, after any
                                // nested lists have been walked.
                                reportData(itemView, pageName);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("recordVisibleViews Exception "), TAG);
        }
    }
}
