/*
 * Describes where a view sits in its window. getViewInformation walks from the view up through its
 * parents, prefixing one "/SimpleName[index]" segment per level, and finally prefixes the Activity
 * or context class name and a colon. getChildIndexDesc supplies each level's index by counting
 * only earlier siblings of the same class. For RecyclerView and AbsListView parents it walks
 * adapter positions through getRecyclerViewItem and getListViewItem. Item tags exposed by
 * ItemTagAdapter or AbstractBaseAdapter are carried into the result map next to the path.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.hm.tracking.kit.adapter.AbstractBaseAdapter;

import java.util.HashMap;
import java.util.Map;

public class ViewPathUtil {

    /**
     * View ID
     */
    public static String VIEW_ID = "viewId";

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers through getBaseContext until an Activity appears; a chain
        // that ends in a non-wrapper context yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * getChildIndexDesc
     *
     * @param vp    vp parent container
     * @param child child container
     * @return index of the child among siblings of the same class, with item tag and adapter style if known
     */
    private static Map<String, Object> getChildIndexDesc(ViewGroup vp, View child) {
        Map<String, Object> resultMap = new HashMap<>(2);
        // -1 means the child was not found, and it is also the value returned for null arguments.
        resultMap.put("index", -1);
        if (vp == null || child == null) {
            return resultMap;
        }
        String name = child.getClass().getName();
        int count = vp.getChildCount();
        // Judge if the parent uicontrol is recycleview
        boolean isRecycleView = (vp instanceof RecyclerView);
        if (isRecycleView) {
            // For adapter-backed parents, the loop covers every adapter position, not just
            // attached children, so off-screen items also count toward the index.
            count = ((RecyclerView) vp).getAdapter().getItemCount();
        }
        // Judge if the parent uicontrol is listview
        boolean isListView = (vp instanceof AbsListView);
        if (isListView) {
            count = ((AbsListView) vp).getCount();
        }
        int index = 0;
        for (int i = 0; i < count; i++) {
            View view = vp.getChildAt(i);

            if (isRecycleView) {
                view = ViewPathUtil.getRecyclerViewItem((RecyclerView) vp, i);
            }
            if (isListView) {
                view = getListViewItem((AbsListView) vp, i);
            }
            String tempName = view.getClass().getName();
            // Only views of the child's exact class are counted: for children TextView, ImageView,
            // TextView where the child is the last one, the result is 1.
            if (tempName.equals(name)) {
                if (view == child) {
                    resultMap.put("index", index);
                    break;
                }
                // Cumulative equivalent control quantity
                index++;
            }
        }
        // The item tag is read at the adapter position.
        if (isRecycleView) {
            RecyclerView.Adapter rvAdapter = ((RecyclerView) vp).getAdapter();
            if (rvAdapter instanceof ItemTagAdapter) {
                // The tag is looked up at the child's adapter position, and this branch returns
                // whether or not the adapter supplies tags.
                resultMap.put("itemTag", ((ItemTagAdapter) rvAdapter).getItemTag(((RecyclerView) vp).getChildAdapterPosition(child)));
                resultMap.put("adapterStyle", "AbstractBaseRvAdapter");
            }
            return resultMap;
        }
        if (isListView) {
            ListAdapter lvAdapter = ((AbsListView) vp).getAdapter();
            if (lvAdapter instanceof AbstractBaseAdapter) {
                resultMap.put("itemTag", ((AbstractBaseAdapter) lvAdapter).getItemTag(((AbsListView) vp).getPositionForView(child)));
                resultMap.put("adapterStyle", "AbstractBaseAdapter");
                return resultMap;
            }
        }
        return resultMap;
    }

    private static View getListViewItem(AbsListView listView, int index) {
        if (listView == null) {
            return null;
        }
        // Positions before the first visible one are built fresh from the adapter.
        if (index > listView.getCount()) {
            return null;
        }
        // Visible positions map onto attached children, offset by the first visible position: with
        // first visible 5, position 7 is child 2.
        int firstPosition = listView.getFirstVisiblePosition();
        if (index >= firstPosition) {
            return listView.getChildAt(index - firstPosition);
        } else {
            return listView.getAdapter().getView(index, null, listView);
        }
    }

    private static View getRecyclerViewItem(RecyclerView rvList, int index) {
        if (rvList == null) {
            return null;
        }
        if (rvList.getLayoutManager() == null) {
            return null;
        }
        if (rvList.getAdapter() == null) {
            return null;
        }
        if (index > rvList.getAdapter().getItemCount()) {
            return null;
        }
        RecyclerView.ViewHolder vh;
        // Stays 0 for layout managers other than LinearLayoutManager and its subclasses, so
        // positions then map straight to child indexes.
        int firstPosition = 0;
        if (rvList.getLayoutManager() instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition();
        } else if (rvList.getLayoutManager() instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) rvList.getLayoutManager()).findFirstVisibleItemPosition();
        }
        // With first visible position 3, index 5 is child 2. Earlier positions get a detached view
        // holder that is created, bound and measured at the list's width with unconstrained
        // height.
        if (index >= firstPosition) {
            // The item located on the page
            return rvList.getChildAt(index - firstPosition);
        } else {
            // item that are not in the current page
            vh = rvList.getAdapter().createViewHolder(rvList, rvList.getAdapter().getItemViewType(index));
            rvList.getAdapter().onBindViewHolder(vh, index);
            vh.itemView.measure(
                View.MeasureSpec.makeMeasureSpec(rvList.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            return vh.itemView;
        }
    }

    /**
     * getViewInformation.
     *
     * @param child child view
     * @return view info map
     */
    public static Map<String, Object> getViewInformation(View child) {
        Map<String, Object> resultMap = new HashMap<>(6);
        StringBuilder builder = new StringBuilder();
        ViewParent viewParent = child.getParent();
        String itemTag = null;
        String adapterStyle = null;
        while (viewParent != null && viewParent instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) viewParent;
            // child.getParent() is vp here. When it is the content container, the view's bare
            // class name, with no slash or index, becomes the first segment and the walk stops.
            if (((View) child.getParent()).getId() == android.R.id.content) {
                // when the father is content, our set view is the content container.
                // so the final name is Activity:content_VIew
                builder.insert(0, child.getClass().getSimpleName());
                break;
            }

            // resultMap is replaced at every level, so after the loop it holds the topmost level's
            // map, or the initial empty map if the walk stopped at once.
            resultMap = getChildIndexDesc(vp, child);
            int index = (int) resultMap.get("index");
            // Because the walk goes upward, each level with a non-empty tag overwrites the
            // previous one, so the tag nearest the root wins.
            if (!TextUtils.isEmpty((String) resultMap.get("itemTag"))) {
                itemTag = (String) resultMap.get("itemTag");
                adapterStyle = (String) resultMap.get("adapterStyle");
            }
            // Segments are inserted at the front, which gives root-to-leaf order: content,
            // LinearLayout, then the second TextView yields LinearLayout/TextView[1].
            builder.insert(0,
                "/" + child.getClass().getSimpleName() + "[" + (index == -1 ? "-" : index) + "]");
            viewParent = vp.getParent();
            child = vp;
        }
        // child is now the topmost view reached, and its context supplies the prefix, for example
        // MainActivity:LinearLayout/TextView[1].
        Activity activity = ViewPathUtil.getActivity(child);
        String finalStindex =
            (activity == null ? child.getContext() : activity).getClass().getSimpleName() + ":" + builder.toString();
        resultMap.put(VIEW_ID, finalStindex);
        if (!TextUtils.isEmpty(itemTag)) {
            resultMap.put("itemTag", itemTag);
        }
        if (!TextUtils.isEmpty(adapterStyle)) {
            resultMap.put("adapterStyle", adapterStyle);
        }
        // The per-level index is dropped, so only viewId and the optional tag entries are
        // returned.
        resultMap.remove("index");
        TrackingKitLog.d("Path", builder.toString());
        return resultMap;
    }

}
