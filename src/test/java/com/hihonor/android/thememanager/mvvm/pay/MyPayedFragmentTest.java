/*
 * Checks that a failed next page of the purchases list puts the load-more footer into its fail
 * status. A MyPayedAdapter with a CustomWithEndLoadMore footer is attached to a RecyclerView and
 * given one row. The adapter, the footer and a page size of 1 are then set into a bare
 * MyPayedFragment by reflection. Finally the fragment's private handleMoreData is called with
 * null, for the page that failed.
 */
package com.hihonor.android.thememanager.mvvm.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPayedFragmentTest {
    /**
     * My purchases: when the next page fails to load (the view model posts null for it), the list
     * footer shows the failure with a retry instead of ending the list.
     */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void aFailedNextPageOffersARetry() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyPayedAdapter adapter = new MyPayedAdapter(1, false, null);
        CustomWithEndLoadMore footer = new CustomWithEndLoadMore();
        adapter.setLoadMoreView(footer);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // An empty listener: the test calls handleMoreData itself, so no real page request
        // follows.
        adapter.setOnLoadMoreListener(() -> { }, list);
        // one row already shown (its content is not bound here)
        List rows = new ArrayList();
        rows.add(new Object());
        adapter.setNewData(rows);
        MyPayedFragment fragment = new MyPayedFragment();
        set(fragment, "payedAdapter", adapter);
        set(fragment, "mCustomLoadMore", footer);
        set(fragment, "pageSize", 1);
        Method more = MyPayedFragment.class.getDeclaredMethod("handleMoreData", List.class);
        more.setAccessible(true);
        // The cast makes invoke pass one null argument; an uncast null would be read as a null
        // argument array and fail the one-parameter call.
        more.invoke(fragment, (Object) null);
        assertEquals(LoadMoreView.STATUS_FAIL, footer.getLoadMoreStatus());
    }

    /**
     * getDeclaredField looks only at MyPayedFragment itself, so each name must be a field declared
     * in that class, not inherited.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = MyPayedFragment.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
