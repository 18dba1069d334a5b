package com.hihonor.android.arch.mvvm.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

/**
 * Base of the list screens' view models. Each subclass creates its loader in its constructor and
 * keeps it in model; the fragment base class creates the view model through the default factory.
 *
 * @param <M> the loader or source the view model talks to
 */
public class BaseViewModel<M> extends AndroidViewModel {
    protected M model;

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }
}
