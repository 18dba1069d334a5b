/*
 * An abstract view of one IAP call's outcome. Callers either attach listeners or read the state
 * through isComplete, isSuccessful, isCanceled, getResult and getException. Every add method
 * returns a Task, so listener calls can be chained. Each add method also has a variant that takes
 * the Executor on which the listener runs.
 */
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

import java.util.concurrent.Executor;

/**
 * An IAP call in progress. Listeners run once it completes; without an executor they run on the
 * main thread.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener);

    public abstract ApiException getException();

    public abstract TResult getResult();

    /**
     * The caller chooses the thrown type E by passing cls.
     */
    public abstract <E extends Throwable> TResult getResultThrowException(Class<E> cls) throws E;

    public abstract boolean isCanceled();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
