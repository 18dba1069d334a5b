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
    private static ExposureTracker sInstance;

    /**
     * Uses child indices as positions; with no children the range is {0, -1}, so the report loop
     * never runs.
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

    /**
     * Both ends are -1 (RecyclerView.NO_POSITION) when no item is visible.
     */
    private int[] linearRange(LinearLayoutManager linearLayoutManager) {
        int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        return new int[]{findFirstVisibleItemPosition, linearLayoutManager.findLastVisibleItemPosition()};
    }

    /**
     * Only views whose tag under this key is AIMagicClickInfo are reported; null views and other tags
     * are ignored.
     */
    private void reportData(View view, String pageName) {
        if (view != null) {
            Object tag = view.getTag(2131362234);
            if (tag instanceof AIMagicClickInfo) {
                AIMagicClickInfo exposureInfo = (AIMagicClickInfo) tag;
                ExposureReporter.getInstance().normalResExposure(exposureInfo, pageName);
            }
        }
    }

    private void reportListData(String pageName, RecyclerView.LayoutManager layoutManager, int position) {
        if (layoutManager != null) {
            View findViewByPosition = layoutManager.findViewByPosition(position);
            // These card views are leaf items: they are reported directly and never searched for
            // nested lists.
            if ((findViewByPosition instanceof MateLanternView) || (findViewByPosition instanceof MateGraphicView) || (findViewByPosition instanceof MateSquareView)) {
                reportData(findViewByPosition, pageName);
                return;
            }
            if (findViewByPosition instanceof RecyclerView) {
                recordVisibleViews((RecyclerView) findViewByPosition, pageName);
            } else if (findViewByPosition instanceof ConstraintLayout) {
                // Only direct children that are RecyclerViews, or hosts wrapping them, are
                // searched; the ConstraintLayout itself is not reported.
                ConstraintLayout constraintLayout = (ConstraintLayout) findViewByPosition;
                int childCount = constraintLayout.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    View childAt = constraintLayout.getChildAt(i2);
                    if (childAt instanceof RecyclerView) {
                        recordVisibleViews((RecyclerView) childAt, pageName);
                    } else if (childAt instanceof NestedScrollableHost) {
                        NestedScrollableHost nestedScrollableHost = (NestedScrollableHost) childAt;
                        int childCount2 = nestedScrollableHost.getChildCount();
                        for (int i3 = 0; i3 < childCount2; i3++) {
                            View childAt2 = nestedScrollableHost.getChildAt(i3);
                            if (childAt2 instanceof RecyclerView) {
                                recordVisibleViews((RecyclerView) childAt2, pageName);
                            }
                        }
                    }
                }
            } else if (findViewByPosition instanceof MateBannerView) {
                // Banner items are logged only and never reported.
                LogUtil.info(TAG, "UnUse View");
            } else if (findViewByPosition instanceof NestedScrollableHost) {
                // Only the host's first child is checked.
                View childAt3 = ((NestedScrollableHost) findViewByPosition).getChildAt(0);
                if (childAt3 instanceof RecyclerView) {
                    recordVisibleViews((RecyclerView) childAt3, pageName);
                }
            } else if (findViewByPosition instanceof FrameLayout) {
                // Nested lists inside the frame are reported first, then the frame item itself.
                FrameLayout frameLayout = (FrameLayout) findViewByPosition;
                int childCount3 = frameLayout.getChildCount();
                for (int i4 = 0; i4 < childCount3; i4++) {
                    View childAt4 = frameLayout.getChildAt(i4);
                    if (childAt4 instanceof NestedScrollableHost) {
                        View childAt5 = ((NestedScrollableHost) childAt4).getChildAt(0);
                        if (childAt5 instanceof RecyclerView) {
                            recordVisibleViews((RecyclerView) childAt5, pageName);
                        }
                    }
                }
                reportData(findViewByPosition, pageName);
            } else if (findViewByPosition != null) {
                // Any other item view is reported as a leaf.
                reportData(findViewByPosition, pageName);
            }
        }
    }

    private boolean unVisibleRV(RecyclerView recyclerView) {
        // 0 is View.VISIBLE; lists that are hidden, null or have no on-screen area are skipped.
        if (recyclerView == null || recyclerView.getVisibility() != View.VISIBLE || !recyclerView.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        return false;
    }

    private int[] waterFallRange(StaggeredGridLayoutManager staggeredGridLayoutManager) {
        // One slot per span, filled by the two find calls below.
        int[] iArr = new int[staggeredGridLayoutManager.getSpanCount()];
        int[] iArr2 = new int[staggeredGridLayoutManager.getSpanCount()];
        staggeredGridLayoutManager.findFirstVisibleItemPositions(iArr);
        staggeredGridLayoutManager.findLastVisibleItemPositions(iArr2);
        return waterFallSpanRange(iArr, iArr2);
    }

    /**
     * Combines spans into one range: smallest first position and largest last, e.g. firsts {4, 2}
     * and lasts {9, 11} give {2, 11}. A span reporting -1 makes the start -1.
     */
    private int[] waterFallSpanRange(int[] firstPositions, int[] lastPositions) {
        int minFirst = firstPositions[0];
        int i2 = lastPositions[0];
        int maxLast = i2;
        for (int i4 = 1; i4 < firstPositions.length; i4++) {
            if (minFirst > firstPositions[i4]) {
                minFirst = firstPositions[i4];
            }
        }
        for (int i5 = 1; i5 < lastPositions.length; i5++) {
            if (maxLast < lastPositions[i5]) {
                maxLast = lastPositions[i5];
            }
        }
        return new int[]{minFirst, maxLast};
    }

    /**
     * With any other layout manager the range stays {0, 0}, so position 0 is still checked.
     * Exceptions anywhere in the walk are logged and end this call.
     */
    public void recordVisibleViews(RecyclerView recyclerView, String pageName) {
        try {
            if (!unVisibleRV(recyclerView)) {
                int[] iArr = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    iArr = linearRange((LinearLayoutManager) layoutManager);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    iArr = waterFallRange((StaggeredGridLayoutManager) layoutManager);
                } else if (layoutManager instanceof CrossLooperLayoutManager) {
                    iArr = crossRange((CrossLooperLayoutManager) layoutManager);
                }
                if (iArr.length >= 2) {
                    for (int i = iArr[0]; i <= iArr[1]; i++) {
                        reportListData(pageName, layoutManager, i);
                    }
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("recordVisibleViews Exception "), TAG);
        }
    }

    /**
     * Unlike recordVisibleViews, only RecyclerViews directly under ConstraintLayout items are
     * searched, and every non-null item view, containers included, is reported. Cross-looper lists
     * keep the {0, 0} default.
     */
    public void recordVisibleViews2(RecyclerView recyclerView, String pageName) {
        try {
            if (!unVisibleRV(recyclerView)) {
                int[] iArr = new int[2];
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    iArr = linearRange((LinearLayoutManager) layoutManager);
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    iArr = waterFallRange((StaggeredGridLayoutManager) layoutManager);
                }
                if (iArr.length >= 2) {
                    for (int i = iArr[0]; i <= iArr[1]; i++) {
                        // A null layout manager leaves the loop running without reporting
                        // anything.
                        if (layoutManager != null) {
                            View findViewByPosition = layoutManager.findViewByPosition(i);
                            if (findViewByPosition != null) {
                                if (findViewByPosition instanceof ConstraintLayout) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) findViewByPosition;
                                    int childCount = constraintLayout.getChildCount();
                                    for (int i2 = 0; i2 < childCount; i2++) {
                                        View childAt = constraintLayout.getChildAt(i2);
                                        if (childAt instanceof RecyclerView) {
                                            // Each nested call has its own try, so a failure there
                                            // does not stop the outer loop.
                                            recordVisibleViews2((RecyclerView) childAt, pageName);
                                        }
                                    }
                                }
                                reportData(findViewByPosition, pageName);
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
