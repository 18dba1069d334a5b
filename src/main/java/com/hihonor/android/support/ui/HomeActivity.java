/*
 * The help home page builds its search, tool, category and hot-question fragments once and keeps a
 * map from item class to section. Lists loaded by tasks arrive through viewUpdate. Device lists
 * are copied into one static list, and every other list is routed by its item class to its
 * section. A pull-to-refresh, or a resume after the network comes back, calls refresh on every
 * mapped section. When the activity is recreated, the fragment manager's restored fragments are
 * mapped again instead of new ones being added. The buttons open the feedback form with the
 * configured suggestion settings, or the online-service page with the configured URL.
 */
package com.hihonor.android.support.ui;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.CategoryBean;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.bean.ProblemKnowBean;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.databinding.SupportActivityHomeBinding;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.ui.fragment.CategoryFragment;
import com.hihonor.android.support.ui.fragment.HotAskFragment;
import com.hihonor.android.support.ui.fragment.SearchFragment;
import com.hihonor.android.support.ui.fragment.ToolbarFragment;
import com.hihonor.android.support.ui.fragment.UpdatableFragment;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The help home page: the search bar (a query opens the search results), its sections (the tools
 * in the function area, the categories and the hot questions below), a pull that reloads them, the feedback button and, when the configuration
 * gives an online-service page, the online-service button. The lists the sections' tasks load
 * come back through viewUpdate, by item class, to the section that shows them; the device list
 * stays here for the device section and the YoYo page's JS bridge.
 */
public class HomeActivity extends BaseActivity {
    private static final String TAG = "HomeActivity";

    /**
     * Static, so it is shared by every HomeActivity and outlives recreation. It is never replaced,
     * only cleared and refilled in viewUpdate.
     */
    private static final List<Device> DEVICES = new ArrayList<>();

    private SupportActivityHomeBinding binding;

    /**
     * Routes ToolbarBean lists to the tools, CategoryBean lists to the categories and
     * ProblemKnowBean lists to the hot questions. The search fragment is not mapped, so refreshes
     * never reach it.
     */
    private final Map<Class, UpdatableFragment> sections = new HashMap<>();

    /** The devices the help pages loaded (the same list on every call). */
    public static List<Device> getDevices() {
        // This is the live list, not a copy, so callers see later updates.
        return DEVICES;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SupportActivityHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTopBarTitle(getString(R.string.help));
        initButtons();
        initSections(savedInstanceState);
        initRefresh();
    }

    private void initButtons() {
        // With an online URL, the two-button panel shows. Without one, only the single feedback
        // button shows. The single-online and vertical variants stay hidden here, although their
        // listeners are still attached.
        boolean hasOnline = !TextUtils.isEmpty(CoreManager.onlineUrl);
        binding.buttonPanel.setVisibility(hasOnline ? View.VISIBLE : View.GONE);
        binding.buttonPanelSingleFeedback.setVisibility(hasOnline ? View.GONE : View.VISIBLE);
        binding.buttonPanelSingleOnline.setVisibility(View.GONE);
        binding.buttonPanelVertical.setVisibility(View.GONE);
        View.OnClickListener feedback = view -> openFeedback();
        binding.btnFeedback.setOnClickListener(feedback);
        binding.btnFeedbackSingle.setOnClickListener(feedback);
        binding.btnFeedbackVertical.setOnClickListener(feedback);
        View.OnClickListener online = view -> openOnlineService();
        binding.btnOnline.setOnClickListener(online);
        binding.btnOnlineSingle.setOnClickListener(online);
        binding.btnOnlineVertical.setOnClickListener(online);
    }

    private void initSections(Bundle savedInstanceState) {
        // Adding new fragments here would sit them beside the restored ones. Only the class map
        // and the search fragment's callbacks, which are not saved, are set up again.
        if (savedInstanceState != null) {
            // The fragment manager restores the sections it holds; only the routing is rebuilt.
            for (android.app.Fragment fragment : getFragmentManager().getFragments()) {
                if (fragment instanceof ToolbarFragment) {
                    sections.put(ToolbarBean.class, (UpdatableFragment) fragment);
                } else if (fragment instanceof CategoryFragment) {
                    sections.put(CategoryBean.class, (UpdatableFragment) fragment);
                } else if (fragment instanceof HotAskFragment) {
                    sections.put(ProblemKnowBean.class, (UpdatableFragment) fragment);
                } else if (fragment instanceof SearchFragment) {
                    initSearchFragment((SearchFragment) fragment);
                }
            }
            return;
        }
        ToolbarFragment tools = new ToolbarFragment();
        CategoryFragment categories = new CategoryFragment();
        HotAskFragment hotAsks = new HotAskFragment();
        sections.put(ToolbarBean.class, tools);
        sections.put(CategoryBean.class, categories);
        sections.put(ProblemKnowBean.class, hotAsks);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Categories and hot questions share main_content_view and appear in the order they are
        // added.
        transaction.add(R.id.ll_search_area, initSearchFragment(new SearchFragment(this)), "search_view");
        transaction.add(R.id.function_area, tools);
        transaction.add(R.id.main_content_view, categories);
        transaction.add(R.id.main_content_view, hotAsks);
        transaction.commit();
    }

    private SearchFragment initSearchFragment(SearchFragment fragment) {
        // While the search history panel is open, the function area and the button bar are hidden.
        // They come back when the panel closes.
        fragment.setHostViewOperator(new SearchFragment.HostViewOperator() {
            @Override
            public void hideHostViewOnHistPanelShow() {
                binding.functionArea.setVisibility(View.GONE);
                binding.button.setVisibility(View.GONE);
            }

            @Override
            public void showHostViewOnHistPanelGone() {
                binding.functionArea.setVisibility(View.VISIBLE);
                binding.button.setVisibility(View.VISIBLE);
            }
        });
        // A submitted query opens SearchResultActivity with the query under QUERY_PARAM_KEY_Q. The
        // box is then cleared, so coming back shows it empty.
        fragment.setSearchSubmitListener(query -> {
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra(SearchResultActivity.QUERY_PARAM_KEY_Q, query);
            startActivity(intent);
            fragment.clearQueryText();
            return true;
        });
        return fragment;
    }

    private void initRefresh() {
        HwSwipeRefreshLayout swipeLayout = binding.swipeLayout;
        // The first child is given to the refresh layout as the content it pulls. With no
        // children, no content is set.
        if (swipeLayout.getChildCount() > 0) {
            swipeLayout.setContentView(swipeLayout.getChildAt(0));
        }
        swipeLayout.setCallback(new HwSwipeRefreshLayout.Callback() {
            @Override
            public boolean isEnabled() {
                // A pull is always allowed, and a refresh starts at once without waiting.
                return true;
            }

            @Override
            public boolean needToWait() {
                return false;
            }

            @Override
            public void onRefreshStart() {
                refreshSections();
            }

            @Override
            public void onScrollUp() {
            }
        });
    }

    private void refreshSections() {
        Log.i(TAG, "refresh sections: " + sections.size());
        // HashMap order is unspecified, so sections may refresh in any order.
        for (UpdatableFragment section : sections.values()) {
            section.refresh();
        }
    }

    private void openFeedback() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        // Without a configuration, FeedbackActivity falls back to its default NewSuggestionConfig.
        if (CoreManager.suggestionConfig != null) {
            intent.putExtra(FeedbackActivity.EXTRA_SUGGESTION_CONFIG, CoreManager.suggestionConfig);
        }
        startActivity(intent);
    }

    private void openOnlineService() {
        // This is checked again because the hidden online buttons also carry this listener.
        if (TextUtils.isEmpty(CoreManager.onlineUrl)) {
            Log.w(TAG, "online service url is empty");
            return;
        }
        Intent intent = new Intent(this, YoYoActivity.class);
        intent.putExtra("url", CoreManager.onlineUrl);
        startActivity(intent);
    }

    @Override
    public void viewUpdate(List list, Class clazz) {
        // A null list is ignored. A list whose class has no section is dropped.
        if (list == null) {
            return;
        }
        if (clazz == Device.class) {
            // If a caller passes DEVICES itself, for example from getDevices(), clearing it first
            // would empty it before addAll, so the copy is skipped.
            if (list != DEVICES) {
                DEVICES.clear();
                DEVICES.addAll(list);
            }
            return;
        }
        UpdatableFragment section = sections.get(clazz);
        if (section != null) {
            section.viewUpdate(list);
        }
    }

    @Override
    protected void setChildVisibility(int visibility) {
        // Only main_content_view is shown or hidden.
        binding.mainContentView.setVisibility(visibility);
    }

    @Override
    public void reloadWhenNetworkReady() {
        // BaseActivity calls this on resume after the page was shown offline. It reloads every
        // section the same way a pull does.
        refreshSections();
    }
}
