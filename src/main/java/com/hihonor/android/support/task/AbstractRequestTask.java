/*
 * Loads a list of T on a background thread and hands it to the owning BaseActivity on the UI
 * thread. doInBackground calls loadContent. When a lock is supplied, loadContent reuses the
 * caller's shared content list if that list is non-empty and the hash of the CoreManager region,
 * language, channel and category values still matches. Otherwise it runs the subclass request()
 * under the write lock to refill that list through setContent, addItemsIntoContent, setResp and
 * updateCacheParamHash. onPostExecute resolves T's class from the subclass declaration and passes
 * it, with the list, to viewUpdate.
 */
package com.hihonor.android.support.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.hihonor.android.support.global.CoreManager;
import com.hihonor.android.support.net.knowledge.BaseResp;
import com.hihonor.android.support.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

@NBSInstrumented
public abstract class AbstractRequestTask<T> extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep a closed activity in memory; get() may return
     * null.
     */
    private WeakReference<Activity> activityWeakReference;
    private List<T> content;
    private BaseResp<T> resp;
    /**
     * This is null with the no-arg constructor, and loadContent then calls request() with no cache
     * check.
     */
    private ReadWriteLock lock;
    public transient NBSRunnableInspect nbsHandler;

    public AbstractRequestTask() {
        this.nbsHandler = new NBSRunnableInspect();
    }

    @Override
    protected Object doInBackground(Object[] objArr) {
        NBSRunnableInstrumentation.preRunMethod(this);
        List<T> list = loadContent(objArr);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return list;
    }

    @Override
    protected void onPostExecute(Object run) {
        // Routes the raw AsyncTask result into the typed overload below.
        onPostExecute((List) run);
    }

    /**
     * Clears the shared list in place, so every other holder of the same list sees it emptied.
     */
    protected void clearContent() {
        List<T> list = this.content;
        if (list != null && !list.isEmpty()) {
            this.content.clear();
        }
    }

    protected abstract void request();

    protected abstract Boolean isSameHash(Integer num);

    protected abstract void updateHash(Integer num);

    public AbstractRequestTask(Activity activity, ReadWriteLock lock2, List<T> list) {
        this.nbsHandler = new NBSRunnableInspect();
        this.content = list;
        this.lock = lock2;
        this.activityWeakReference = new WeakReference<>(activity);
    }

    /**
     * When a lock is set, content must be non-null, because isEmpty() is called on it before any
     * null check.
     */
    protected List<T> loadContent(Object[] objArr) {
        NBSRunnableInstrumentation.preRunMethod(this);
        ReadWriteLock readWriteLock = this.lock;
        if (readWriteLock != null) {
            readWriteLock.readLock().lock();
            // Cached content is reused while the request parameters are unchanged
            if (!this.content.isEmpty() && isSameCacheParamHash(CoreManager.countriesCode, CoreManager.languageCode,
                    CoreManager.channel, CoreManager.productCategoryCode)) {
                // The read lock is released before returning the cached list, so writers are not
                // kept waiting.
                this.lock.readLock().unlock();
                List<T> cached = this.content;
                NBSRunnableInstrumentation.sufRunMethod(this);
                return cached;
            }
            this.lock.readLock().unlock();
            // The read lock is dropped first, because a read lock generally cannot be upgraded to
            // a write lock while it is held.
            this.lock.writeLock().lock();
            request();
            this.lock.writeLock().unlock();
        } else {
            request();
        }
        List<T> result = this.content;
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }

    protected void onPostExecute(List<T> list) {
        Class paramClass = null;
        try {
            // This only resolves when the runtime class directly extends this one with a concrete
            // type, for example Foo for a class that extends AbstractRequestTask<Foo>. Otherwise
            // the casts throw, and paramClass stays null.
            paramClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } catch (Exception e) {
            // type argument not resolvable; paramClass stays null
        }
        // The update is delivered only if the activity is still referenced, not destroyed, and is
        // a BaseActivity.
        if (this.activityWeakReference.get() != null && !this.activityWeakReference.get().isDestroyed() && (this.activityWeakReference.get() instanceof BaseActivity)) {
            ((BaseActivity) this.activityWeakReference.get()).viewUpdate(list, paramClass);
        }
    }

    /**
     * Appends to the shared list; nothing happens if either list is null.
     */
    protected void addItemsIntoContent(List<T> list) {
        List<T> list2 = this.content;
        if (list2 != null && list != null) {
            list2.addAll(list);
        }
    }

    protected void setContent(List<T> list) {
        this.content = list;
    }

    protected void setResp(BaseResp<T> baseResp) {
        this.resp = baseResp;
    }

    /**
     * -1 means no response has been stored yet.
     */
    public int getTotalPage() {
        BaseResp<T> baseResp = this.resp;
        if (baseResp != null) {
            return baseResp.getTotalPage();
        }
        return -1;
    }

    protected boolean isSameCacheParamHash(String str, String str2, String str3, String str4) {
        // Concatenates the four values in order, with null written as the text null, and passes
        // String.hashCode of the result to the subclass comparison.
        return isSameHash(Integer.valueOf(new StringBuilder().append(str).append("").append(str2).append("").append(str3).append("").append(str4).toString().hashCode()));
    }

    protected void updateCacheParamHash(String str, String str2, String str3, String str4) {
        // Builds the same key as isSameCacheParamHash, so the same four values give a matching
        // stored hash.
        updateHash(Integer.valueOf(new StringBuilder().append(str).append("").append(str2).append("").append(str3).append("").append(str4).toString().hashCode()));
    }
}
