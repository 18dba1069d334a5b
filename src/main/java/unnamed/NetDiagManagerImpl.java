/*
 * Manages network diagnosis behind an initialized flag. init stores the context and registers the
 * engine's receiver once. Query methods return defaults (false, 0, an empty info object) until
 * init runs. cleanNetDiagnosis returns the manager to that uninitialized state. Monitoring works
 * by reference count over trace ids: the first start registers the broadcast receiver, and the
 * stop that empties the map clears pending handler messages and unregisters it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.netdiag.message.NetDiagBroadcastReceiver;
import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetDiagManagerImpl extends NetDiagManager {
    private boolean detectEnabled;
    /**
     * Maps trace id to its start time stored as a String. Its emptiness decides when the receiver
     * is registered or torn down.
     */
    private ConcurrentHashMap traceStartTimes;
    private NetDiagHandlerHolder netDiagListener;
    private AtomicBoolean initialized;
    private NetDiagEngine netDiagEngine;
    /**
     * Cached pool used only for asynchronous info queries.
     */
    private ExecutorService executor;

    public NetDiagManagerImpl() {
        super();
        this.traceStartTimes = new ConcurrentHashMap();
        this.netDiagListener = new NetDiagHandlerHolder();
        this.initialized = new AtomicBoolean(false);
        this.netDiagEngine = new NetDiagEngine(this.netDiagListener);
        this.executor = ExecutorsUtils.newCachedThreadPool("netdiag_asyn");
    }

    @Override  // unnamed.NetDiagManager
    public boolean checkConnectivity(Context context, String traceId) {
        return this.initialized.get() ? this.netDiagEngine.executeDetectPolicy(context, traceId) : false;
    }

    @Override  // unnamed.NetDiagManager
    public void cleanNetDiagnosis() {
        // getAndSet lets only one caller clean per initialization. Because the flag becomes false,
        // a later init can register again.
        if (this.initialized.getAndSet(false)) {
            this.netDiagEngine.cleanNetDiag();
        }
    }

    @Override  // unnamed.NetDiagManager
    public void enableDetect(boolean enable) {
        this.detectEnabled = enable;
    }

    @Override  // unnamed.NetDiagManager
    public void getAyncNetDiagnosisInfo(final ResultCallback3 callBack) {
        // With a null callback or before init, only a warning is logged and the callback is never
        // invoked.
        if(callBack != null && this.initialized.get()) {
            try {
                this.executor.execute(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override  // java.lang.Runnable
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        // Runs on a pool thread. The sync query checks the flag again, so if
                        // cleanup ran in between, the callback receives an EmptyNetDiagInfo.
                        callBack.onSuccess(getSyncNetDiagnosisInfo());
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                });
            }
            catch(RejectedExecutionException e) {
                Logger.w("NetDiagManagerImpl", "the execute has rejected");
                // On rejection the failure is reported at once on the calling thread.
                callBack.onFail();
            }

            return;
        }

        Logger.w("NetDiagManagerImpl", "IQueryNetDiagInfoCallBack is must not null and you shoud call init first");
    }

    @Override  // unnamed.NetDiagManager
    public int getNetworkQuality() {
        return this.initialized.get() ? this.netDiagEngine.getNetworkQuality() : 0;
    }

    @Override  // unnamed.NetDiagManager
    public NetDiagInfo getSyncNetDiagnosisInfo() {
        return this.initialized.get() ? this.netDiagEngine.netDetDiagInfo() : new EmptyNetDiagInfo();
    }

    @Override  // unnamed.NetDiagManager
    public void init(Context context) {
        // compareAndSet ensures that among concurrent callers only one sets the context and
        // registers.
        if(this.initialized.compareAndSet(false, true)) {
            AppContextHolder.setContext(context);
            this.netDiagEngine.registerHandlerReceiver();
        }
    }

    @Override  // unnamed.NetDiagManager
    public boolean isEnableDetect() {
        return this.detectEnabled;
    }

    @Override  // unnamed.NetDiagManager
    public void startNetDiagnosisMonitor(String traceId, long startTime) {
        // Also thrown when init has not run, even though the message mentions only the trace id.
        if(TextUtils.isEmpty(traceId) || !this.initialized.get()) {
            throw new IllegalArgumentException("the traceId is empty,and check your code!");
        }

        // Registration happens only when no trace is active, which makes this the first trace.
        if(this.traceStartTimes.isEmpty()) {
            NetDiagBroadcastReceiver.registerNetDiag(AppContextHolder.getContext(), this.netDiagListener);
        }

        // Once 16 traces are tracked, new ids are silently not recorded, yet the call still
        // returns normally. Below the cap, an existing id simply gets its start time overwritten.
        if(this.traceStartTimes.size() < 16) {
            this.traceStartTimes.put(traceId, String.valueOf(startTime));
        }
    }

    @Override  // unnamed.NetDiagManager
    public void stopNetDiagnosisMonitor(String traceId, boolean sdkResearch) {
        if(TextUtils.isEmpty(traceId) || !this.initialized.get()) {
            throw new IllegalArgumentException("the traceId is empty,and check your code!");
        }

        // Removing an unknown id changes nothing, but if the map is then empty the teardown below
        // still runs.
        this.traceStartTimes.remove(traceId);
        if(this.traceStartTimes.isEmpty()) {
            // A null token removes every pending callback and message on that Handler.
            this.netDiagListener.getHandler().removeCallbacksAndMessages(null);
            NetDiagBroadcastReceiver.unregisterNetDiag(AppContextHolder.getContext());
            Logger.i("NetDiagManagerImpl", "the signalInfo obtain will exit!");
        }

        // When detection is enabled, the policy runs after every stop, not only after the last
        // one.
        if(this.detectEnabled) {
            this.netDiagEngine.executeDetectPolicy(Boolean.valueOf(sdkResearch));
        }
    }
}
