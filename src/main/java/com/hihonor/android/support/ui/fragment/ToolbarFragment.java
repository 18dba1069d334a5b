/*
 * Shows a paged menu of tool entries, and the only entry type it ever builds is log upload. That
 * entry is added only when the "log" component config is enabled, user info has a user id and
 * access token, and the SDK has a log path. onCreate reads user info and that config, then appends
 * the entry to the list if it is not already there. onCreateView wires the page menu and
 * indicator, then hands the list to the host activity's viewUpdate. refresh rebuilds the list and
 * hands it over the same way. The list is static, so every instance shares it, and onDestroy
 * empties it.
 */
package com.hihonor.android.support.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.android.support.R;
import com.hihonor.android.support.SupportSDK;
import com.hihonor.android.support.adapter.base.BaseQuickAdapter;
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder;
import com.hihonor.android.support.bean.Function;
import com.hihonor.android.support.bean.ToolbarBean;
import com.hihonor.android.support.callback.UserCallback;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.ui.BaseActivity;
import com.hihonor.android.support.ui.LogUploadActivity;
import com.hihonor.android.support.utils.common.StringUtils;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class ToolbarFragment extends UpdatableFragment<ToolbarBean> {
    static private final String TAG = "ToolbarFragment";
    /**
     * 工具栏布局
     */
    private View toolbarTitle;
    /**
     * 工具栏列表
     */
    private RecyclerView mToolbarListView;
    /**
     * 工具栏检测
     */
    private BaseQuickAdapter<ToolbarBean, BaseViewHolder> mToolbarAdapter = null;
    /**
     * 工具栏列表数据
     */
    private static List<ToolbarBean> mToolList = new ArrayList<>();

    /**
     * Splits the entries into pages, and each entry is drawn by a holder from
     * mPageMenuViewHolderCreator.
     */
    private PageMenuLayout mPageMenuLayout;
    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;
    /**
     * Shown only when the menu has more than one page, and it follows the selected page.
     */
    private IndicatorView entranceIndicatorView;

    /**
     * Tool type value stored on log-upload entries; bindView, the click handler and onCreate test
     * entries against it.
     */
    private static final String LOG_UPLOAD = "log_upload";

    /**
     * userInfo and function are first set in onCreate, so isLogUploadShow returns false for any
     * call made before onCreate.
     */
    private UserCallback userInfo;
    private Function function;

    // 工具栏初始化
    private void initCategoryListView(View view) {
        // This field keeps the whole header layout, which viewUpdate shows or hides by whether the
        // list is empty.
        toolbarTitle = view.findViewById(R.id.toolbar_title);

        // The header text and content description are set only when log upload is available;
        // otherwise the layout's own values remain.
        if (isLogUploadShow()) {
            // This local TextView shadows the toolbarTitle field, which keeps pointing at the
            // header layout.
            TextView toolbarTitle = view.findViewById(R.id.tv_toolbar_title);
            toolbarTitle.setText(getString(R.string.support_tool));
            LinearLayout toolTitleLayout = view.findViewById(R.id.toolbar_title);
            toolTitleLayout.setContentDescription(getString(R.string.support_tool));
        }

        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = view.findViewById(R.id.pagemenu);
        // Keeps the indicator's highlighted position in step with the page the user swipes to.
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
        // Each holder binds one ToolbarBean, and getLayoutId supplies the item layout it is built
        // on.
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new AbstractHolder<ToolbarBean>(itemView) {
                    // 工具栏
                    private ImageView entranceIconImageView;
                    private TextView entranceNameTextView;

                    @Override
                    protected void initView(View itemView) {
                        entranceIconImageView = (ImageView) itemView.findViewById(R.id.tv_icon);
                        entranceNameTextView = (TextView) itemView.findViewById(R.id.tv_title);
                    }

                    @Override
                    public void bindView(RecyclerView.ViewHolder holder, final ToolbarBean data, int position) {
                        // The title is set for every entry, but the icon is replaced only for
                        // log-upload entries; other entries keep the item layout's own image.
                        entranceNameTextView.setText(data.getToolbarTitle());
                        // 判断 value 值，显示不同图标
                        if (data.getToolType() == LOG_UPLOAD) {
                            entranceIconImageView.setImageDrawable(getResources().getDrawable(R.drawable.log_upload));
                        }
                        // Only a LOG_UPLOAD entry opens LogUploadActivity, and a click on any
                        // other type does nothing. The instrumentation enter and exit calls
                        // bracket every path, including the early return.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (data == null) {
                                    NBSActionInstrumentation.onClickEventExit();
                                    return;
                                }
                                Intent intent = null;
                                switch (data.getToolType()) {
                                    case LOG_UPLOAD:
                                        intent = new Intent(getActivity(), LogUploadActivity.class);
                                        startActivity(intent);
                                        break;
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                };
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_toolbar_item_list;
            }
        };

        // getActivity is null when the fragment is detached, and then no update is sent. The cast
        // requires the host to be a BaseActivity, or it throws ClassCastException.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList, ToolbarBean.class);
        }
    }

    /**
     * 判断日志上传是否显示
     *
     * @return boolean
     */
    private boolean isLogUploadShow() {
        // The checks run in order and each failure logs and returns false: component config first,
        // then user id and access token, then the SDK log path.
        if (function == null || function.isEnable() == false) {
            android.util.Log.i(TAG, "Log upload function not enable.");
            return false;
        }
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserId())
                || StringUtils.isEmpty(userInfo.getAccessToken())) {
            android.util.Log.i(TAG, "UserInfo is not complete.Can't get userId or accessToken.");
            return false;
        }
        if (StringUtils.isEmpty(SupportSDK.getLogPath())) {
            android.util.Log.i(TAG, "App log path is empty.");
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userInfo = SupportSDK.getUserInfo();
        function = (Function) CoreManager.getComponentsConfig().get("log");
        boolean logupload = false;
        // The static list can still hold an entry added earlier, so this scan keeps onCreate from
        // adding a second log-upload entry.
        for (int i = 0; i < mToolList.size(); i++) {
            if (mToolList.get(i).getToolType() == LOG_UPLOAD) {
                logupload = true;
            }
        }
        if (isLogUploadShow() && logupload == false) {
            android.util.Log.i(TAG, "log upload shown");
            ToolbarBean toolbarBean = new ToolbarBean();
            toolbarBean.setToolbarTitle(getString(R.string.support_log_upload_title));
            toolbarBean.setToolType(LOG_UPLOAD);
            mToolList.add(toolbarBean);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_toolbar, container, false);
        // Must run before any viewUpdate, since viewUpdate uses the header, menu and indicator
        // views found here.
        initCategoryListView(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // Emptying the shared list on destroy lets the next instance start empty, and its onCreate
        // adds the entry again if the checks pass.
        super.onDestroy();
        if (mToolList != null) {
            mToolList.clear();
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void preload() {

    }

    @Override
    public void refresh() {
        // Unlike onCreate, refresh always clears first, so the result reflects the current checks
        // rather than earlier entries.
        mToolList.clear();
        if (isLogUploadShow()) {
            android.util.Log.i(TAG, "log upload shown");
            ToolbarBean toolbarBean = new ToolbarBean();
            // getString needs an added fragment. When not added, the entry is added without a
            // title.
            if (isAdded()) {
                toolbarBean.setToolbarTitle(getString(R.string.support_log_upload_title));
            }
            toolbarBean.setToolType(LOG_UPLOAD);
            mToolList.add(toolbarBean);
        }
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).viewUpdate(mToolList, ToolbarBean.class);
        }
    }

    @Override
    public void viewUpdate(List<ToolbarBean> content) {
        // The content argument is not read, and the static list is shown instead. An empty list
        // hides the header and indicator but is still passed to the menu, which clears its pages.
        if (mToolList == null || mToolList.size() == 0) {
            toolbarTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(mToolList, mPageMenuViewHolderCreator);
            // For example, with three pages the indicator is shown with three positions and the
            // first selected; with a single page it is hidden.
            if (mPageMenuLayout.getPageCount() > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }
}
