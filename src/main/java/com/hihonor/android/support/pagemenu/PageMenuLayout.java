package com.hihonor.android.support.pagemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.pagemenu.adapter.PageViewPagerAdapter;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu of items laid out in pages: each page is a grid of ROW_COUNT rows by SPAN_COUNT
 * columns, and the pages are swiped in a ViewPager. The item views come from a
 * PageMenuViewHolderCreator.
 *
 * @param <T> the item type
 */
public class PageMenuLayout<T> extends FrameLayout {
    /** Rows of one page. */
    private static final int ROW_COUNT = 2;

    /** Columns of one page. */
    private static final int SPAN_COUNT = 4;

    private final ViewPager viewPager;

    private int pageCount;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shows the items, SPAN_COUNT * ROW_COUNT to a page, and goes back to the first page. An
     * empty or null list shows no page.
     */
    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        List<T> items = datas == null ? new ArrayList<>() : datas;
        int pageSize = ROW_COUNT * SPAN_COUNT;
        pageCount = (items.size() + pageSize - 1) / pageSize;
        List<View> pages = new ArrayList<>();
        for (int page = 0; page < pageCount; page++) {
            int from = page * pageSize;
            int to = Math.min(from + pageSize, items.size());
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
            grid.setOverScrollMode(OVER_SCROLL_NEVER);
            grid.setAdapter(new PageItemAdapter<>(new ArrayList<>(items.subList(from, to)), creator));
            pages.add(grid);
        }
        viewPager.setAdapter(new PageViewPagerAdapter(pages));
        viewPager.setCurrentItem(0, false);
    }

    /** The number of pages the last setPageDatas made. */
    public int getPageCount() {
        return pageCount;
    }

    /** Listens to page changes; replaces nothing, listeners add up. */
    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /** The items of one page. */
    private static final class PageItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<T> items;

        private final PageMenuViewHolderCreator creator;

        PageItemAdapter(List<T> items, PageMenuViewHolderCreator creator) {
            this.items = items;
            this.creator = creator;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
            return creator.createHolder(itemView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindView(holder, items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
