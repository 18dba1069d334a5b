/*
 * Builds one shared Cronet engine with QUIC, HTTP/2 and network quality estimation enabled, and
 * hands out request tasks bound to it. getInstance creates the single factory on the first call,
 * and that call's context is used to build the engine. If the context is null or building throws,
 * the engine stays null and isAvailable reports false. A single-thread executor drives a listener
 * registered for finished requests, which tasks can reach through getCronetEventListener.
 */
package unnamed;

import android.content.Context;

import com.hihonor.framework.common.ExecutorsUtils;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.common.StringUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于构建一个连接{@link CronetRequestTask} 的工厂
 *
 */
public class CronetRequestTaskFactory implements Call2.Factory {
    private static final String TAG = "CronetRequestTaskFactor";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed factory
     * to other threads.
     */
    private volatile static CronetRequestTaskFactory instance = null;

    private CronetEngine cronetEngine;

    private ExecutorService executorService;

    private CronetEventListener cronetEventListener;

    private CronetRequestTaskFactory(Context context) {
        // A null context leaves engine, executor and listener all null, yet the factory is still
        // created and cached.
        if (context == null) {
            Logger.w(TAG, "the context is null,and the CronetRequestTaskFactory cann't " +
                "been Initialized!");
        } else {
            buildCronetEngine(context);
        }
    }

    private void buildCronetEngine(Context context) {
        try {
            CronetEngine.Builder builder =
                new CronetEngine.Builder(context).enableQuic(true).enableHttp2(true)
                    .enableNetworkQualityEstimator(true);
            // Every configured host is registered as a QUIC hint with its port and alternate port.
            for (Map.Entry<String, QuicHint> entry : QuicConfig.getInstance().getQuicHints()
                .entrySet()) {
                Logger.i(TAG, "the host of using quic is %s", entry.getKey());
                builder.addQuicHint(entry.getKey(), entry.getValue().getPort(),
                    entry.getValue().getAlternatePort());
            }

            // add QUIC experimental options
            try {
                // Builds the nested object {"QUIC": {"connection_options": ..., "quic_version":
                // ...}}; a JSON failure is only logged, and the engine is still built without
                // these options.
                JSONObject quicParams =
                    new JSONObject().put("connection_options", "STMP");
                quicParams.put("quic_version", "QUIC_VERSION_43");
                JSONObject experimentalOptions = new JSONObject().put("QUIC", quicParams);
                builder.setExperimentalOptions(experimentalOptions.toString());
            } catch (JSONException e) {
                Logger.e(TAG, "set QUIC options failed, exception:", e.getClass().getSimpleName());
            }

            cronetEngine = builder.build();

            // Created only after build succeeds, so when build throws neither executor nor
            // listener exists and getCronetEventListener returns null.
            executorService = ExecutorsUtils.newSingleThreadExecutor("Cronet_RequestListener");
            cronetEventListener = new CronetEventListener(executorService);
            if (cronetEngine != null) {
                cronetEngine.addRequestFinishedListener(cronetEventListener);
            }
        } catch (Throwable e) {
            // Any Throwable from the steps above ends here; clearing the engine makes isAvailable
            // return false.
            cronetEngine = null;
            Logger.i(TAG,
                "build CronetEngine failed, the reason:" + StringUtils.anonymizeMessage(e.getMessage()));
        }
    }

    /**
     * 构建一个适用于Cronet的请求工厂
     *
     * @param context 请传入Application的 Content
     * @return 返回一个 CronetRequestTaskFactory 对象
     */
    public static CronetRequestTaskFactory getInstance(Context context) {
        // Only the first call's context counts; later calls return the cached instance and ignore
        // their argument.
        if (instance == null) {
            synchronized (CronetRequestTaskFactory.class) {
                if (instance == null) {
                    instance = new CronetRequestTaskFactory(context);
                }
            }
        }
        return instance;
    }

    /**
     * 检查Cronet是否可用
     *
     * @return true:可用
     */
    public boolean isAvailable() {
        return cronetEngine != null;
    }

    @Override
    public Call2 newTask() {
        // The engine is passed as is, possibly null; isAvailable tells whether it was built.
        return new CronetRequestTask(cronetEngine, this);
    }

    public int getConnectTimeout() {
        throw null;
    }

    public int getReadTimeout() {
        throw null;
    }

    public CronetEventListener getCronetEventListener() {
        return cronetEventListener;
    }
}
