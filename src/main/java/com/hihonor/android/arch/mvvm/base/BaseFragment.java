package com.hihonor.android.arch.mvvm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import unnamed.LoadStateService;

/**
 * Data-binding fragment base of the list screens. Order: initParam in onCreate; the layout of
 * initContentView is inflated in onCreateView; in onViewCreated the view model is made
 * (initViewModel, else the VM type argument through the default factory), bound to the layout
 * under initVariableId, then initData and initViewObservable run.
 */
public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {
    protected V binding;
    protected VM viewModel;
    /**
     * Set by subclasses that register a load-state page; the show* methods switch its pages.
     */
    protected LoadStateService mLoadService;
    /**
     * Whether the registered load-state page has a no-network page.
     */
    protected boolean needAddNoNetworkCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, initContentView(inflater, container, savedInstanceState),
                container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int variableId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = createViewModel();
        }
        binding.setVariable(variableId, viewModel);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        initData();
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Finds the view-model class given as second type argument on the way up the class tree.
     */
    @SuppressWarnings("unchecked")
    private VM createViewModel() {
        Class<?> cls = getClass();
        while (cls != null && cls != BaseFragment.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (args.length > 1 && args[1] instanceof Class
                        && BaseViewModel.class.isAssignableFrom((Class<?>) args[1])) {
                    return (VM) createViewModel(this, (Class<? extends BaseViewModel>) args[1]);
                }
            }
            cls = cls.getSuperclass();
        }
        throw new IllegalStateException(getClass().getName() + " names no view model type");
    }

    /**
     * Makes the page's view model of the given class, scoped to the given fragment. Pages whose
     * view model is shared or scoped otherwise override it.
     */
    public <T extends ViewModel> T createViewModel(Fragment fragment, Class<T> cls) {
        return new ViewModelProvider(fragment).get(cls);
    }

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState);

    public abstract int initVariableId();

    /**
     * Returns null to have the view model made from the type argument.
     */
    public VM initViewModel() {
        return null;
    }

    public void initParam() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    public void showContent() {
    }

    public void showLoading() {
    }

    public void showNoNetwork() {
    }

    public void showNoResources() {
    }
}
