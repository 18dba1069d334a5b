package com.hihonor.android.thememanager.mvvm.list;

import static org.junit.Assert.assertEquals;

import com.hihonor.android.thememanager.search.entity.SearchKeywordTouchData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseOnlineListFragmentTest {
    /**
     * Search results: keyword-touch data that comes with a deep link to the welfare center is
     * what makes the list show the welfare entrance header.
     */
    @Test
    public void keywordTouchDataWithADeepLinkShowsTheWelfareEntrance() throws Exception {
        BaseOnlineListFragment fragment = new BaseOnlineListFragment();
        Field data = BaseOnlineListFragment.class.getDeclaredField("searchKeywordTouchData");
        data.setAccessible(true);
        data.set(fragment, new SearchKeywordTouchData(120, 1, 1, "hnthemes://welfare", 1));
        Method touch = BaseOnlineListFragment.class.getDeclaredMethod("isSearchKeywordTouch");
        touch.setAccessible(true);
        assertEquals(Boolean.TRUE, touch.invoke(fragment));
    }
}
