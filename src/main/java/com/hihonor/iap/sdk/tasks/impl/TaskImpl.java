/*
 * Implements a task that finishes at most once, with a result, an ApiException or a cancellation.
 * One of fromSuccess, fromException or fromCanceled marks it complete under lock, stores the
 * outcome and runs the queued listeners; any later completion call is ignored. Listeners added
 * before completion wait in listeners, while those added afterwards are handed the task at once.
 * Listeners added without an executor get TaskExecutors.uiThread().
 */
package com.hihonor.iap.sdk.tasks.impl;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.ExecuteResult;
import com.hihonor.iap.sdk.tasks.OnCanceledListener;
import com.hihonor.iap.sdk.tasks.OnCompleteListener;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.tasks.Task;
import com.hihonor.iap.sdk.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * task impl
 */
public final class TaskImpl<TResult> extends Task<TResult> {

    /**
     * Guards listeners, exception, result and complete; every read and write of these fields in
     * this class synchronizes on it.
     */
    public final Object lock = new Object();

    public ArrayList<ExecuteResult<TResult>> listeners = new ArrayList<>();

    public ApiException exception;

    /**
     * Volatile so that isCanceled can read it without taking lock.
     */
    public volatile boolean canceled;

    public TResult result;

    public boolean complete;

    @Override
    public final Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return addOnCanceledListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public final Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public final Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public final Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        return addOnSuccessListener(TaskExecutors.uiThread(), listener);
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return addListener(new ExecuteCancelResult<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnCompleteListener(Executor executor,
        OnCompleteListener<TResult> listener) {
        return addListener(new ExecuteCompleteResult<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return addListener(new ExecuteFailureResult<>(executor, listener));
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<TResult> listener) {
        return addListener(new ExecuteSuccessResult<>(executor, listener));
    }

    /**
     * Checking complete and adding to the list happen in one synchronized block, so a listener
     * cannot slip in after notifyListeners has run and then be missed. A late listener is
     * dispatched only after the lock is released.
     */
    public final Task<TResult> addListener(ExecuteResult<TResult> listener) {
        boolean done;
        synchronized (lock) {
            done = isComplete();
            if (!done) {
                listeners.add(listener);
            }
        }
        // already finished: dispatch right away
        if (done) {
            listener.onComplete(this);
        }
        return this;
    }

    /**
     * Returns false and changes nothing if the task has already completed; for example, after
     * fromSuccess(x), fromCanceled() returns false and isSuccessful stays true.
     */
    public final boolean fromCanceled() {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            canceled = true;
            lock.notifyAll();
            // Listeners run on the completing thread while lock is still held, so their onComplete
            // calls execute before this method returns.
            notifyListeners();
        }
        return true;
    }

    public final void fromException(ApiException exception) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.exception = exception;
            lock.notifyAll();
            notifyListeners();
        }
    }

    public final void fromSuccess(TResult result) {
        synchronized (lock) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            lock.notifyAll();
            notifyListeners();
        }
    }

    @Override
    public final ApiException getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /**
     * A failed task throws a RuntimeException that carries only the exception's message. A
     * canceled or not yet completed task returns result, which is null unless fromSuccess stored a
     * value.
     */
    @Override
    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                throw new RuntimeException(new Throwable(exception.message));
            }
            return result;
        }
    }

    /**
     * Rethrows the stored exception with its own type when it is an instance of cls, for example
     * cls = ApiException.class on a failed task; a null or non-matching cls falls back to the
     * RuntimeException wrapper.
     */
    @Override
    public final <E extends Throwable> TResult getResultThrowException(Class<E> cls) throws E {
        synchronized (lock) {
            if (cls != null && cls.isInstance(exception)) {
                throw cls.cast(exception);
            } else if (exception != null) {
                throw new RuntimeException(new Throwable(exception.message));
            } else {
                return result;
            }
        }
    }

    @Override
    public final boolean isCanceled() {
        return canceled;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /**
     * fromSuccess(null) still counts as successful, because only completion, cancellation and the
     * exception are checked.
     */
    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && !isCanceled() && exception == null;
        }
    }

    /**
     * A listener that throws stops the loop: the exception leaves the completing call, later
     * listeners are not run and the list is not set to null. Checked exceptions are wrapped in
     * RuntimeException.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (ExecuteResult<TResult> listener : listeners) {
                try {
                    listener.onComplete(this);
                } catch (RuntimeException ex) {
                    throw ex;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            // Dropped after dispatch; addListener never touches the list again because complete is
            // already true.
            listeners = null;
        }
    }
}
