/*
 * Runs a search bar that trims each submitted query and passes it to the host's
 * SearchSubmitListener. Queries are also stored most recent first, capped at 10, as one
 * newline-joined preference string. Focus on the bar opens the history panel when the history is
 * non-empty, and showHistPanel tells the HostViewOperator only when the panel really changes
 * between shown and hidden. Tapping a history row puts its words in the bar and submits them,
 * which moves them to the top again. binding exists only between onCreateView and onDestroyView,
 * so setQuery, clearQueryText, submit and showHistPanel check it for null first.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.databinding.FragmentSearchBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ForwardingListener3;

/**
 * The help pages' search bar. A submitted query goes to the host's SearchSubmitListener and into
 * the search history (the last 10 queries, kept in the app's preferences); while the bar has the
 * focus the history shows below it, and the host hides its own content meanwhile
 * (HostViewOperator). The cancel button, shown when the fragment is made with it, hands over to
 * the host's CustomCancelOperator, or else clears the bar.
 */
public class SearchFragment extends Fragment {
    /**
     * The name of the preference file for the history; KEY_HISTORY holds all entries as one string
     * joined by newlines.
     */
    private static final String PREFS = "support_search_history";

    private static final String KEY_HISTORY = "history";

    /**
     * An 11th distinct query drops the oldest entry.
     */
    private static final int MAX_HISTORY = 10;

    private static final String ARG_QUERY = "query";

    private static final String ARG_SHOW_CANCEL = "show_cancel";

    /** Lets the host hide its content while the history panel shows. */
    public interface HostViewOperator {
        void hideHostViewOnHistPanelShow();

        void showHostViewOnHistPanelGone();
    }

    /** The host's answer to the cancel button. */
    public interface CustomCancelOperator {
        void onSearchCancel();
    }

    /** The host's search of a submitted query; true when it took the query. */
    public interface SearchSubmitListener {
        boolean doSearch(String query);
    }

    private FragmentSearchBinding binding;

    /**
     * The application context used for the preferences. It stays null until the activity
     * constructor or onCreate sets it, and while it is null the history is neither read nor saved.
     */
    private Context appContext;

    /**
     * The text the bar should show; an argument only fills it when setQuery has not set it first.
     */
    private String query;

    private boolean showCancel;

    private HostViewOperator hostViewOperator;

    private CustomCancelOperator customCancelOperator;

    private SearchSubmitListener searchSubmitListener;

    private BaseQuickAdapter<String, BaseViewHolder> histAdapter;

    public SearchFragment() {
    }

    public SearchFragment(Activity activity) {
        // Only the application context is kept, not the activity.
        this.appContext = activity.getApplicationContext();
    }

    /** A search bar showing the query, with the cancel button when showCancel is true. */
    public static SearchFragment newInstance(String query, boolean showCancel, Activity activity) {
        SearchFragment fragment = new SearchFragment(activity);
        Bundle args = new Bundle();
        args.putString(ARG_QUERY, query);
        args.putBoolean(ARG_SHOW_CANCEL, showCancel);
        fragment.setArguments(args);
        return fragment;
    }

    public void setHostViewOperator(HostViewOperator hostViewOperator) {
        this.hostViewOperator = hostViewOperator;
    }

    public void setCustomCancelOperator(CustomCancelOperator customCancelOperator) {
        this.customCancelOperator = customCancelOperator;
    }

    public void setSearchSubmitListener(SearchSubmitListener searchSubmitListener) {
        this.searchSubmitListener = searchSubmitListener;
    }

    /** Shows the query in the bar without searching. */
    public void setQuery(String query) {
        // Stored so onCreateView can show it when the view does not exist yet; false means setting
        // the text runs no search.
        this.query = query;
        if (binding != null) {
            binding.supportSearchBar.setQuery(query, false);
        }
    }

    /** Empties the bar and takes the focus from it. */
    public void clearQueryText() {
        query = null;
        if (binding != null) {
            binding.supportSearchBar.setQuery("", false);
            // If the bar had focus, clearing it fires the focus listener with false, which hides
            // the history panel.
            binding.supportSearchBar.clearFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the attached activity when the no-argument constructor was used.
        if (appContext == null && getActivity() != null) {
            appContext = getActivity().getApplicationContext();
        }
        Bundle args = getArguments();
        if (args != null) {
            // A query from setQuery before onCreate wins over the argument.
            if (query == null) {
                query = args.getString(ARG_QUERY);
            }
            showCancel = args.getBoolean(ARG_SHOW_CANCEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchBinding.inflate(inflater, container, false);
        SearchView searchBar = binding.supportSearchBar;
        // Expanded from the start, so the text field shows without a tap on the search icon.
        searchBar.setIconifiedByDefault(false);
        if (!TextUtils.isEmpty(query)) {
            searchBar.setQuery(query, false);
        }
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                return submit(text);
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Returning false leaves text changes to SearchView's own handling, so no search
                // runs while typing.
                return false;
            }
        });
        // Gaining focus opens the panel, and losing it closes the panel.
        searchBar.setOnQueryTextFocusChangeListener((view, hasFocus) -> showHistPanel(hasFocus));
        binding.btnSearchCancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        binding.btnSearchCancel.setOnClickListener(view -> {
            // Without a CustomCancelOperator the button only empties the bar.
            if (customCancelOperator != null) {
                customCancelOperator.onSearchCancel();
            } else {
                clearQueryText();
            }
        });
        histAdapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                holder.<TextView>getView(android.R.id.text1).setText(item);
            }
        };
        histAdapter.setOnItemClickListener(new ForwardingListener3(this, 13));
        binding.rvHist.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        binding.rvHist.setAdapter(histAdapter);
        binding.btnHistClear.setOnClickListener(view -> {
            // Saving an empty list stores an empty string, which loadHistory reads back as no
            // history.
            saveHistory(new ArrayList<>());
            showHistPanel(false);
        });
        return binding.getRoot();
    }

    /** A history item's click: its words are searched again. */
    public static void dispatchItemClick(SearchFragment fragment, BaseQuickAdapter adapter, View view, int position) {
        // Skips a position past the current list. setQuery with true submits the words through
        // onQueryTextSubmit, so they pass through submit like typed text.
        if (position < fragment.histAdapter.getData().size()) {
            fragment.binding.supportSearchBar.setQuery(fragment.histAdapter.getItem(position), true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so calls made after the view is gone skip the views.
        binding = null;
    }

    private boolean submit(String text) {
        // A blank query is swallowed: true tells SearchView it was handled, and nothing is stored
        // or searched.
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        String trimmed = text.trim();
        List<String> history = loadHistory();
        // Removing first moves a repeated query to the top instead of listing it twice; for
        // example, history [b, a] with query a gives [a, b].
        history.remove(trimmed);
        history.add(0, trimmed);
        // Entries are cut from the end, where the oldest are, until 10 remain.
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
        saveHistory(history);
        query = trimmed;
        if (binding != null) {
            binding.supportSearchBar.clearFocus();
        }
        // Hides the panel even when the bar had no focus to lose.
        showHistPanel(false);
        // With no listener the submit counts as handled; otherwise the host's answer goes back to
        // SearchView.
        return searchSubmitListener == null || searchSubmitListener.doSearch(trimmed);
    }

    private void showHistPanel(boolean show) {
        if (binding == null) {
            return;
        }
        List<String> history = loadHistory();
        // An empty history keeps the panel hidden even while the bar has focus.
        boolean visible = show && !history.isEmpty();
        if (visible) {
            histAdapter.setList(history);
        }
        // Compared with the old state so the host gets one call per real change, not one per focus
        // event.
        boolean wasVisible = binding.histPanel.getVisibility() == View.VISIBLE;
        binding.histPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (hostViewOperator != null && visible != wasVisible) {
            if (visible) {
                hostViewOperator.hideHostViewOnHistPanelShow();
            } else {
                hostViewOperator.showHostViewOnHistPanelGone();
            }
        }
    }

    private SharedPreferences prefs() {
        // Null without a context; loadHistory then gives an empty list, and saveHistory does
        // nothing.
        return appContext == null ? null : appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private List<String> loadHistory() {
        SharedPreferences prefs = prefs();
        String saved = prefs == null ? null : prefs.getString(KEY_HISTORY, null);
        // A missing or empty value gives an empty list rather than one empty entry from split.
        if (TextUtils.isEmpty(saved)) {
            return new ArrayList<>();
        }
        // Copied into an ArrayList so submit can insert and remove; Arrays.asList alone is
        // fixed-size.
        return new ArrayList<>(Arrays.asList(saved.split("\n")));
    }

    private void saveHistory(List<String> history) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes to disk in the background, but a loadHistory right after still sees the
            // new value in memory.
            prefs.edit().putString(KEY_HISTORY, TextUtils.join("\n", history)).apply();
        }
    }
}
