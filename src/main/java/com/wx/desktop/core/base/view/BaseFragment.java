/*
 * Base for fragments that inflate their layout once and reuse the same root view each time the
 * fragment's view is recreated. rootView is inflated in onAttach, or else in onCreateView if it is
 * still null. initialized makes initView run only once per instance, and later view creations call
 * silentLoad. onDestroyView detaches rootView from its parent so it can be attached again. The
 * lifecycle methods also report to the NBS fragment tracking.
 */
package com.wx.desktop.core.base.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.misadex.modulecomponent.ModuleSharedComponents;
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import unnamed.ToastUtil;

@NBSInstrumented
public abstract class BaseFragment extends Fragment {

    /**
     * Set to true by the first initView call and never reset here. So initView runs at most once
     * per fragment instance.
     */
    protected boolean initialized;

    /**
     * Kept after onDestroyView, so each later onCreateView returns this same view instead of
     * inflating a new one.
     */
    public View rootView;


    public FragmentActivity attachedActivity;

    /**
     * The layout root must be a ViewGroup, or this cast throws.
     */
    @Override
    public ViewGroup getView() {
        return (ViewGroup) super.getView();
    }

    @Override
    public void onAttach(Activity activity) {
        // The host must be a FragmentActivity. onCreateView later inflates with it if onAttach did
        // not.
        attachedActivity = (FragmentActivity) activity;
        try {
            if (rootView == null) {
                if (getLayoutId() == 0) {
                    rootView = null;
                } else {
                    rootView = View.inflate(activity, getLayoutId(), null);
                }
            }
        } catch (Exception e) {
            ModuleSharedComponents.logger.e("BaseFragment", "onAttach", e);
        }
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // When the view is inflated here, initView runs at once and initialized is set. The
        // following onViewCreated then sees true and calls silentLoad, even on the first creation.
        if (rootView == null) {
            if (getLayoutId() == 0) {
                rootView = null;
            } else {
                rootView = View.inflate(attachedActivity, getLayoutId(), null);
                initialized = true;
                initView();
            }
        }

        View view;
        view = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        // Returns null when getLayoutId is 0, so the fragment has no view.
        return view;
    }

    @Override
    @NBSInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @NBSInstrumented
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, isHidden);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On the usual path, where onAttach inflated the view, the first onViewCreated runs
        // initView. Each recreation after that runs silentLoad instead.
        if (!initialized) {
            initialized = true;
            initView();
        } else {
            silentLoad();
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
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
    @NBSInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView == null) {
            return;
        }
        ToastUtil.cancelToast();
        // The same rootView is returned on the next onCreateView. It has to be removed from its
        // old parent first, because Android refuses to add a view that already has a parent.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 无声加载，在onViewCreated中会调用
     */
    public void silentLoad() {
    }

    /**
     * 初始化布局id
     *
     * @return 布局id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化布局
     */
    protected abstract void initView();
}
