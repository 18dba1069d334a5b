package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.ui.view.BubbleLayout;
import com.wx.desktop.bathmos.ui.view.BubbleView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Shows at most five bubble views in layout, picked from bubbleBeans in comparator order. The set
 * is shared with the caller and update adds beans back into it.
 */
public class BubbleManager2 {
    /**
     * comparator for sorting.
     * return Negative Number if v1 < v2, Positive Number if v1 > v2 else 0
     */
    private final Comparator<Object> comparator = new BubbleComparator();
    private BubbleLayout layout;
    private Set<BubbleBean<?>> bubbleBeans;
    private Function<BubbleBean, BubbleView> viewFactory;

    /**
     * BubbleManager with specified layout and set.
     *
     * @param layout      layout
     * @param bubbleBeans bubble beans
     */
    public BubbleManager2(@NotNull BubbleLayout layout, @NotNull Set<BubbleBean<?>> bubbleBeans) {
        this.layout = layout;
        this.bubbleBeans = bubbleBeans;
    }

    /**
     * Get the view of data
     *
     * @param data data
     * @return view
     */
    private BubbleView getView(BubbleBean data) {
        if (viewFactory == null) {
            throw new RuntimeException("you must set setAdapter first");
        }
        return viewFactory.apply(data);
    }

    /**
     * A "more" bubble can appear either as a bean or as a view wrapping one, so both forms are
     * checked.
     */
    private boolean isMoreBubbleBean(Object bubble) {
        if (bubble instanceof BubbleView) {
            return ((BubbleView) bubble).getData() instanceof GetMoreBubble;
        } else {
            return bubble instanceof GetMoreBubble;
        }
    }

    /**
     * Pause all animations.
     */
    public void pauseAnim() {
        ViewGroup parent = layout;
        if (parent == null) {
            return;
        }
        if (parent.getChildCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof BubbleView) {
                    ((BubbleView) child).pauseAnim();
                }
            }
        }
    }

    /**
     * Resume all animations.
     */
    public void resumeAnim() {
        ViewGroup parent = layout;
        if (parent == null) {
            return;
        }
        if (parent.getChildCount() > 0) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof BubbleView) {
                    ((BubbleView) child).resumeAnim();
                }
            }
        }
    }

    /**
     * Set the view factory
     *
     * @param viewFactory view factory
     */
    public void setAdapter(Function<BubbleBean, BubbleView> viewFactory) {
        this.viewFactory = viewFactory;
    }

    /**
     * Update the bubbles on the screen: sort the data, add views for new
     * bubbles, remove views whose data is gone and hand the data of hidden
     * bubbles back to the set.
     */
    public void update() {
        Set<BubbleBean<?>> tmpBubbleBeans = bubbleBeans;
        // when no bubble
        if (tmpBubbleBeans.size() == 0) {
            Log.i("BubbleManager", "cacheList size 0");
            // An empty set clears every child of the layout, not only bubble views.
            layout.removeAllViews();
            return;
        }
        List<Object> shouldShowList = new ArrayList<>();
        List<BubbleView> shouldDeleteList = new ArrayList<>();
        // Add all the tag data
        shouldShowList.addAll(tmpBubbleBeans);
        // replace data that already has a view with that view
        int childCount = layout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layout.getChildAt(i);
            if (child instanceof BubbleView) {
                BubbleView bubbleView = (BubbleView) child;
                BubbleBean value = bubbleView.getData();
                // Each existing view replaces the beans equal to its data, leaving one entry per
                // bubble. The sort below fixes its position.
                BubbleEqualsPredicate select = new BubbleEqualsPredicate(value);
                shouldShowList.removeIf(select);
                shouldShowList.add(child);
                // mark views whose data is no longer in the set
                if (value != null && !tmpBubbleBeans.contains(value)) {
                    Log.i("BubbleManager", "delete View:" + value);
                    shouldDeleteList.add(bubbleView);
                }
            }
        }
        // delete the dead one
        shouldDeleteList.forEach(new Consumer<BubbleView>() {
            @Override
            public void accept(BubbleView view) {
                // Dead views leave both the list and the layout before sorting, so they cannot
                // take a top slot.
                shouldShowList.remove(view);
                layout.removeView(view);
            }
        });
        // sort
        shouldShowList.sort(this.comparator);
        // choose top 5
        List<Object> opList;
        // With seven ranked entries whose last one is the "more" bubble, the first four plus that
        // bubble are shown. Otherwise the first five are shown.
        if (shouldShowList.size() <= 5) {
            opList = shouldShowList;
        } else {
            // get the tail
            Object last = KindDispatcher.getFromEnd(1, shouldShowList);
            if (isMoreBubbleBean(last)) {
                opList = new ArrayList<>();
                // Take the first four
                List<Object> remove = shouldShowList.subList(0, 4);
                opList.addAll(remove);
                // Add more bubble tag at last
                opList.add(last);
            } else {
                // subList is a view backed by shouldShowList. shouldShowList must not change
                // structurally before the final loop reads opList.
                opList = shouldShowList.subList(0, 5);
            }
        }
        int opCount = opList.size();
        // add bubble
        for (int i = 0; i < opCount; i++) {
            Object showObj = opList.get(i);
            if (showObj instanceof BubbleView) {
                Log.d("BubbleManager", "display_bubbleView" + i + ":" + ((BubbleView) showObj).getData());
            } else {
                BubbleBean showItem = (BubbleBean) showObj;
                // getView throws when setAdapter was never called. The new view is inserted at its
                // rank index.
                layout.addView(getView(showItem), i);
                Log.d("BubbleManager", "display_data" + i + ":" + showItem);
            }
        }
        // remove views that are not shown and put their data back into the set
        for (Object obj : shouldShowList) {
            if (obj instanceof BubbleView) {
                BubbleView bubbleView = (BubbleView) obj;
                // Ranked views beyond the shown ones leave the layout. Their beans return to the
                // set so they can show again.
                if (!opList.contains(bubbleView)) {
                    layout.removeView(bubbleView);
                    BubbleBean<?> itemData = bubbleView.getData();
                    // Adding a bean that is already in the set leaves the set unchanged.
                    tmpBubbleBeans.add(itemData);
                    Log.d("BubbleManager", "remove" + itemData);
                }
            }
        }
    }
}
