/*
 * Wraps the views of the activity_log_upload layout in one object, so callers reach each view
 * through a typed final field instead of repeated lookups. Both inflate overloads build the view
 * tree from that layout and hand its root to bind. bind finds every required child by id, casts
 * each to its declared type and passes them all to the private constructor. bind can also be
 * called on a tree inflated elsewhere, as long as its root is a RelativeLayout holding every id.
 * The fields never change after construction, so a binding stays tied to the one tree it was built
 * from.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.support.R;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * LogUpload页面
 */
public final class ActivityLogUploadBinding implements ViewBinding {
    /**
     * 提交按钮
     */
    @NonNull
    public final HwButton btnLogSubmit;

    /**
     * bind looks this up by R.id.cl_device_info. Like every public field here it is non-null once
     * construction succeeds, because bind throws before building the object if any lookup returns
     * null.
     */
    @NonNull
    public final ConstraintLayout clDeviceInfo;

    /**
     * 更多按钮
     */
    @NonNull
    public final LinearLayout deviceMore;

    /**
     * 问题描述
     */
    @NonNull
    public final HwEditText evQuestionDes;

    /**
     * 时间
     */
    @NonNull
    public final HwEditText evTime;

    /**
     * Found by R.id.hwcheckbox_default_style. The cast in bind expects an HwCheckBox there, so a
     * view of another class under that id makes binding fail with a ClassCastException rather than
     * the missing-view error.
     */
    @NonNull
    public final HwCheckBox hwcheckboxDefaultStyle;

    /**
     * Container found by R.id.ll_device_title; bind checks it right after the checkbox.
     */
    @NonNull
    public final LinearLayout llDeviceTitle;

    /**
     * 提交按钮
     */
    @NonNull
    public final LinearLayout llSubmit;

    /**
     * 正在上传中界面
     */
    @NonNull
    public final LinearLayout llUploadingProgress;

    /**
     * 上传进度条
     */
    @NonNull
    public final HwProgressBar logProgressbar;

    /**
     * 整个页面
     */
    @NonNull
    public final RelativeLayout logUpload;

    /**
     * 主页面
     */
    @NonNull
    public final NestedScrollView mainContentView;

    /**
     * RelativeLayout found by R.id.rl_attached. It is a descendant of the root, unlike logUpload,
     * which is the root itself.
     */
    @NonNull
    public final RelativeLayout rlAttached;

    /**
     * 设备列表
     */
    @NonNull
    public final HwRecyclerView rvDevices;

    /**
     * 图片列表
     */
    @NonNull
    public final RecyclerView rvPics;

    /**
     * Bound from R.id.tv_counter with a cast to HwTextView.
     */
    @NonNull
    public final HwTextView tvCounter;

    /**
     * 设备名称
     */
    @NonNull
    public final HwTextView tvDeviceName;

    /**
     * 更多按钮
     */
    @NonNull
    public final HwTextView tvMore;

    /**
     * Bound from R.id.tv_question_title with a cast to HwTextView.
     */
    @NonNull
    public final HwTextView tvQuestionTitle;

    /**
     * Bound from R.id.tv_required_id with a cast to HwTextView.
     */
    @NonNull
    public final HwTextView tvRequiredId;

    /**
     * A plain TextView rather than an HwTextView, matching the cast bind applies to
     * R.id.tv_sub_title_log.
     */
    @NonNull
    public final TextView tvSubTitleLog;

    /**
     * A plain TextView, cast that way in bind for R.id.tv_sub_title_pic.
     */
    @NonNull
    public final TextView tvSubTitlePic;

    /**
     * A plain TextView, cast that way in bind for R.id.tv_sub_title_pic_tips.
     */
    @NonNull
    public final TextView tvSubTitlePicTips;

    /**
     * 时间标签
     */
    @NonNull
    public final HwTextView tvTime;

    /**
     * A plain TextView found by R.id.tv_tips, the second-to-last id bind checks.
     */
    @NonNull
    public final TextView tvTips;

    /**
     * 图片容器
     */
    @NonNull
    public final LinearLayout uploadPicLl;
    /**
     * The same object as logUpload, since both come from casting the view passed to bind. getRoot
     * returns this one as the ViewBinding root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Several parameters share a type (LinearLayout, HwTextView, TextView), so a mismatched
     * argument order in bind would still compile and would store the wrong view in a field.
     */
    private ActivityLogUploadBinding(
        @NonNull RelativeLayout rootView, @NonNull HwButton btnLogSubmit,
        @NonNull ConstraintLayout clDeviceInfo, @NonNull LinearLayout deviceMore,
        @NonNull HwEditText evQuestionDes, @NonNull HwEditText evTime,
        @NonNull HwCheckBox hwcheckboxDefaultStyle, @NonNull LinearLayout llDeviceTitle,
        @NonNull LinearLayout llSubmit, @NonNull LinearLayout llUploadingProgress,
        @NonNull HwProgressBar logProgressbar, @NonNull RelativeLayout logUpload,
        @NonNull NestedScrollView mainContentView,
        @NonNull RelativeLayout rlAttached, @NonNull HwRecyclerView rvDevices,
        @NonNull RecyclerView rvPics, @NonNull HwTextView tvCounter,
        @NonNull HwTextView tvDeviceName, @NonNull HwTextView tvMore,
        @NonNull HwTextView tvQuestionTitle, @NonNull HwTextView tvRequiredId,
        @NonNull TextView tvSubTitleLog, @NonNull TextView tvSubTitlePic,
        @NonNull TextView tvSubTitlePicTips, @NonNull HwTextView tvTime,
        @NonNull TextView tvTips, @NonNull LinearLayout uploadPicLl) {
        // Only assignments happen here; no view is checked or changed, so each view keeps the
        // state the layout gave it.
        this.rootView = rootView;
        this.btnLogSubmit = btnLogSubmit;
        this.clDeviceInfo = clDeviceInfo;
        this.deviceMore = deviceMore;
        this.evQuestionDes = evQuestionDes;
        this.evTime = evTime;
        this.hwcheckboxDefaultStyle = hwcheckboxDefaultStyle;
        this.llDeviceTitle = llDeviceTitle;
        this.llSubmit = llSubmit;
        this.llUploadingProgress = llUploadingProgress;
        this.logProgressbar = logProgressbar;
        this.logUpload = logUpload;
        this.mainContentView = mainContentView;
        this.rlAttached = rlAttached;
        this.rvDevices = rvDevices;
        this.rvPics = rvPics;
        this.tvCounter = tvCounter;
        this.tvDeviceName = tvDeviceName;
        this.tvMore = tvMore;
        this.tvQuestionTitle = tvQuestionTitle;
        this.tvRequiredId = tvRequiredId;
        this.tvSubTitleLog = tvSubTitleLog;
        this.tvSubTitlePic = tvSubTitlePic;
        this.tvSubTitlePicTips = tvSubTitlePicTips;
        this.tvTime = tvTime;
        this.tvTips = tvTips;
        this.uploadPicLl = uploadPicLl;
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     *
     * @return ActivityLogUploadBinding
     */
    @NonNull
    public static ActivityLogUploadBinding inflate(@NonNull LayoutInflater inflater) {
        // The no-parent form: the root gets no parent-derived layout params and is attached
        // nowhere, so the caller must attach getRoot() itself.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     *
     * @param inflater  界面加载类
     * @param parent   父布局
     * @param attachToParent   是否关联父布局
     *
     * @return ActivityLogUploadBinding
     */
    @NonNull
    public static ActivityLogUploadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag passed to the inflater is always false, so it never adds the view itself.
        // Passing parent still lets the inflater build layout params of the parent's type for the
        // root. Attaching by hand below keeps the inflated root, not the parent, as the view that
        // is bound.
        View root = inflater.inflate(R.layout.activity_log_upload, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly. The one-argument inflate passes false, so its null parent never reaches
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so a missing child still throws even though the root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * 获取根布局
     *
     * @return 根布局
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same RelativeLayout that is stored as logUpload.
        return rootView;
    }

    /**
     * 绑定id
     *
     * @param rootView   根布局
     *
     * @return ActivityLogUploadBinding
     */
    @NonNull
    public static ActivityLogUploadBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup being tried. Each check nests inside the previous
        // one, so the first null result falls straight through to the error code with id still
        // naming that view. For example, if tv_more is absent, the lookups stop there, the later
        // ids are never tried, and the message names tv_more.
        int id;
        id = R.id.btn_log_submit;
        // findChildViewById searches the root's descendants. A null result means the id is not in
        // this tree, while a view of the wrong class makes the cast throw a ClassCastException
        // instead.
        HwButton btnLogSubmit = (HwButton) ViewBindings.findChildViewById(rootView, id);
        if (btnLogSubmit != null) {
            id = R.id.cl_device_info;
            ConstraintLayout clDeviceInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clDeviceInfo != null) {
                id = R.id.device_more;
                LinearLayout deviceMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (deviceMore != null) {
                    id = R.id.ev_question_des;
                    HwEditText evQuestionDes = (HwEditText) ViewBindings.findChildViewById(rootView, id);
                    if (evQuestionDes != null) {
                        id = R.id.ev_time;
                        HwEditText evTime = (HwEditText) ViewBindings.findChildViewById(rootView, id);
                        if (evTime != null) {
                            id = R.id.hwcheckbox_default_style;
                            HwCheckBox hwcheckboxDefaultStyle = (HwCheckBox) ViewBindings.findChildViewById(rootView, id);
                            if (hwcheckboxDefaultStyle != null) {
                                id = R.id.ll_device_title;
                                LinearLayout llDeviceTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (llDeviceTitle != null) {
                                    id = R.id.ll_submit;
                                    LinearLayout llSubmit = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (llSubmit != null) {
                                        id = R.id.ll_uploading_progress;
                                        LinearLayout llUploadingProgress = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (llUploadingProgress != null) {
                                            id = R.id.log_progressbar;
                                            HwProgressBar logProgressbar = (HwProgressBar) ViewBindings.findChildViewById(rootView, id);
                                            if (logProgressbar != null) {
                                                // The root is cast directly instead of being looked
                                                // up, so logUpload and rootView are the same object.
                                                // A root that is not a RelativeLayout fails here
                                                // with a ClassCastException.
                                                RelativeLayout logUpload = (RelativeLayout) rootView;
                                                // In this layout main_content_view is a
                                                // NestedScrollView, unlike the RelativeLayout cast
                                                // used for the same id name in the problem list and
                                                // search result bindings.
                                                id = R.id.main_content_view;
                                                NestedScrollView mainContentView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
                                                if (mainContentView != null) {
                                                    id = R.id.rl_attached;
                                                    RelativeLayout rlAttached = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (rlAttached != null) {
                                                        id = R.id.rv_devices;
                                                        HwRecyclerView rvDevices = (HwRecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                        if (rvDevices != null) {
                                                            id = R.id.rv_pics;
                                                            RecyclerView rvPics = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                                            if (rvPics != null) {
                                                                id = R.id.tv_counter;
                                                                HwTextView tvCounter = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvCounter != null) {
                                                                    id = R.id.tv_device_name;
                                                                    HwTextView tvDeviceName = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvDeviceName != null) {
                                                                        id = R.id.tv_more;
                                                                        HwTextView tvMore = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvMore != null) {
                                                                            id = R.id.tv_question_title;
                                                                            HwTextView tvQuestionTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvQuestionTitle != null) {
                                                                                id = R.id.tv_required_id;
                                                                                HwTextView tvRequiredId = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvRequiredId != null) {
                                                                                    id = R.id.tv_sub_title_log;
                                                                                    TextView tvSubTitleLog = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSubTitleLog != null) {
                                                                                        id = R.id.tv_sub_title_pic;
                                                                                        TextView tvSubTitlePic = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvSubTitlePic != null) {
                                                                                            id = R.id.tv_sub_title_pic_tips;
                                                                                            TextView tvSubTitlePicTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvSubTitlePicTips != null) {
                                                                                                id = R.id.tv_time;
                                                                                                HwTextView tvTime = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvTime != null) {
                                                                                                    id = R.id.tv_tips;
                                                                                                    TextView tvTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (tvTips != null) {
                                                                                                        id = R.id.upload_pic_ll;
                                                                                                        LinearLayout uploadPicLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (uploadPicLl != null) {
                                                                                                            // Reached only when every lookup has succeeded. The
                                                                                                            // arguments must match the constructor's parameter
                                                                                                            // order one for one.
                                                                                                            return new ActivityLogUploadBinding((RelativeLayout) rootView, btnLogSubmit,
                                                                                                                clDeviceInfo, deviceMore, evQuestionDes,
                                                                                                                evTime, hwcheckboxDefaultStyle, llDeviceTitle,
                                                                                                                llSubmit, llUploadingProgress, logProgressbar,
                                                                                                                logUpload, mainContentView, rlAttached,
                                                                                                                rvDevices, rvPics, tvCounter, tvDeviceName,
                                                                                                                tvMore, tvQuestionTitle, tvRequiredId,
                                                                                                                tvSubTitleLog, tvSubTitlePic,
                                                                                                                tvSubTitlePicTips, tvTime,
                                                                                                                tvTips, uploadPicLl);
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers never receive a partial binding: either all fields are set, or this exception
        // ends the call.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
