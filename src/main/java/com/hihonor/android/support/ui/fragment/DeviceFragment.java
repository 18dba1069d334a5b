/*
 * Shows the user's devices as a paged menu with a page indicator; tapping a device opens its
 * problem list. onCreate starts a FindDevicesInfoTask over the static devices list at once, and
 * onCreateView binds the title, pager and indicator and installs a creator for
 * CategoryDeviceItemHolder. viewUpdate rebuilds the pager from the static list, and refresh runs a
 * new task over the same list. preload can replace the list with the one held by HomeActivity, so
 * which list a task fills depends on whether preload ran before that task was created.
 */
package com.hihonor.android.support.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.android.support.R;
import com.hihonor.android.support.bean.Device;
import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.pagemenu.PageMenuLayout;
import com.hihonor.android.support.pagemenu.holder.AbstractHolder;
import com.hihonor.android.support.pagemenu.holder.PageMenuViewHolderCreator;
import com.hihonor.android.support.task.basic.FindDevicesInfoTask;
import com.hihonor.android.support.ui.HomeActivity;
import com.hihonor.android.support.ui.ProblemListActivity;
import com.hihonor.android.support.utils.device.ScreenUtil;
import com.hihonor.android.support.view.IndicatorView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表，点击设备进入问题列表
 **/

@NBSInstrumented
public class DeviceFragment extends UpdatableFragment<Device> {
    /**
     * Log tag, used when viewUpdate finds the device list empty.
     */
    private static final String TAG = "DeviceFragment";

    /**
     * Static, so all instances share it. Each task gets the reference current at its creation, and
     * preload may swap it afterwards.
     */
    private static List<Device> devices = new ArrayList<>();

    private PageMenuLayout mPageMenuLayout;

    private PageMenuViewHolderCreator mPageMenuViewHolderCreator;

    private IndicatorView entranceIndicatorView;

    private View categoryTitle;

    /**
     * 菜单item 子项
     */
    public static class CategoryDeviceItemHolder extends AbstractHolder<Device> {

        /**
         * 菜单项图标控件
         */
        private ImageView entranceIconImageView;

        /**
         * 菜单项名字控件
         */
        private TextView entranceNameTextView;

        /**
         * Used for Glide, drawable and string lookup, and starting ProblemListActivity, so it must
         * stay valid while the item is bound.
         */
        private Activity activity;

        /**
         * @param view     view
         * @param activity activity
         */
        public CategoryDeviceItemHolder(@NonNull View view, Activity activity) {
            super(view);
            this.activity = activity;
        }

        @Override
        protected void initView(View view) {
            // Device item ids differ from the category item's, so this holder needs the
            // activity_device_item layout.
            entranceIconImageView = view.findViewById(R.id.device_iv_icon);
            entranceNameTextView = view.findViewById(R.id.device_tv_title);
        }

        @Override
        public void bindView(RecyclerView.ViewHolder holder, Device data, int position) {
            entranceNameTextView.setText(data.getCustomDeviceName());
            Glide.with(activity)
                    .load(data.getIcon())
                    .placeholder(R.drawable.ic_bg_default)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable>
                                target, DataSource dataSource, boolean isFirstResource) {
                            // The drawable is fetched on every successful load and ends up as the
                            // icon background whether or not it is recoloured.
                            GradientDrawable drawable = (GradientDrawable) activity
                                    .getDrawable(R.drawable.device_icon_placeholder_bg);
                            // The pixel colour is applied unless the configured app code contains
                            // the smart-space package name. When the app code is null, the colour
                            // is always applied; when it matches, the drawable keeps its own
                            // colour.
                            if (CoreManager.config.getAppCode() == null
                                    || !CoreManager.config
                                    .getAppCode()
                                    .contains(activity.getString(R.string.smart_space_package_name))) {
                                // Assumes Glide delivered a BitmapDrawable; any other Drawable
                                // type fails this cast.
                                Bitmap icon = ((BitmapDrawable) resource).getBitmap();
                                // Samples one pixel 2dp right and 20dp down from the top-left of
                                // the loaded bitmap, kept within the bitmap's last column and row.
                                int defaultColor = icon.getPixel(
                                        Math.min(ScreenUtil.dip2px(2.0F), icon.getWidth() - 1),
                                        Math.min(ScreenUtil.dip2px(20.0F), icon.getHeight() - 1));
                                drawable.setColor(defaultColor);
                            }
                            // Returning false after setting the background lets Glide still place
                            // the image into the ImageView.
                            entranceIconImageView.setBackground(drawable);
                            return false;
                        }
                    })
                    .into(entranceIconImageView);
            // A new listener is set on every bind, so a reused item view opens the device it
            // currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                /*
                 * 点击进入问题列表
                 */
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    Intent intent = new Intent(activity, ProblemListActivity.class);
                    // The device's offering code and custom name are sent under the category keys,
                    // and type "d" tells ProblemListActivity these extras come from a device.
                    intent.putExtra("productCategoryCode", data.getOfferingCode());
                    intent.putExtra("productCategoryName", data.getCustomDeviceName());
                    intent.putExtra("type", "d");
                    activity.startActivity(intent);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * 按设备列表重新加载轮播器与指示器
     * @param deviceBeans Device
     */
    @Override
    public void viewUpdate(List<Device> deviceBeans) {
        // viewUpdate reads the static devices list, not deviceBeans. An empty list hides the title
        // and indicator but still resets the pager so stale pages vanish.
        if (devices.size() == 0) {
            Log.i(TAG, "Device list is empty");
            categoryTitle.setVisibility(View.GONE);
            mPageMenuLayout.setPageDatas(devices, mPageMenuViewHolderCreator);
            entranceIndicatorView.setVisibility(View.GONE);
        } else {
            categoryTitle.setVisibility(View.VISIBLE);
            mPageMenuLayout.setPageDatas(devices, mPageMenuViewHolderCreator);
            // The indicator appears only for more than one page. With 3 pages it shows 3 dots and
            // selects the first.
            if (mPageMenuLayout.getPageCount() > 1) {
                entranceIndicatorView.setVisibility(View.VISIBLE);
                entranceIndicatorView.setIndicatorCount(mPageMenuLayout.getPageCount());
                entranceIndicatorView.setCurrentIndicator(0);
            } else {
                entranceIndicatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device query starts here, before onCreateView has bound any views.
        requestTask = new FindDevicesInfoTask(getActivity(), devices);
        requestTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        View returnView =
                inflater.inflate(R.layout.support_fragment_device, container, false);
        initCategoryListView(returnView);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return returnView;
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

    /**
     * Unlike the category fragment, building the view starts no query; the task from onCreate is
     * already running.
     */
    private void initCategoryListView(View view) {
        categoryTitle = view.findViewById(R.id.category_title);
        entranceIndicatorView = view.findViewById(R.id.main_home_entrance_indicator);
        mPageMenuLayout = view.findViewById(R.id.pagemenu_device);
        mPageMenuLayout.setOnPageListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                entranceIndicatorView.setCurrentIndicator(position);
            }
        });
        // Each created holder gets the fragment's current activity through getActivity.
        mPageMenuViewHolderCreator = new PageMenuViewHolderCreator() {
            @Override
            public AbstractHolder createHolder(View itemView) {
                return new CategoryDeviceItemHolder(itemView, getActivity());
            }

            @Override
            public int getLayoutId() {
                return R.layout.activity_device_item;
            }
        };
    }

    @Override
    public void preload() {
        // Replaces the static list reference with HomeActivity's. Tasks created afterwards, and
        // viewUpdate, use this list.
        devices = HomeActivity.getDevices();
    }

    @Override
    public void refresh() {
        // The list is not cleared first, so the task receives whatever devices currently holds.
        refreshTask = new FindDevicesInfoTask(getActivity(), devices);
        refreshTask.execute();
    }
}
