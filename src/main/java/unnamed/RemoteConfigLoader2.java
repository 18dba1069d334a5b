/*
 * Builds a configuration result off the calling thread. zza wraps this object in a dw9 and submits
 * it to the c6b executor through zzc_3, returning the ListenableFuture from that call. buildResult
 * reads from the a99 source and packs the results into an fw9. zzb reports the fixed value 17 for
 * the f2a interface.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import org.json.JSONObject;

public final class RemoteConfigLoader2 implements f2a {
    private final gaa requestInfo;
    private final String name;
    private final c6b taskExecutor;
    private final a99 metadataSource;

    public RemoteConfigLoader2(c6b taskExecutor, a99 metadataSource, gaa requestInfo, String name) {
        this.taskExecutor = taskExecutor;
        this.metadataSource = metadataSource;
        this.requestInfo = requestInfo;
        this.name = name;
    }

    /**
     * Package-private, so dw9 in the same package can call it. It asks a99.zzb for the JSON under
     * the key requestInfo.g and this loader's name, then takes a99.zzc's JSON, and pairs the two
     * in a new fw9.
     */
    final fw9 buildResult() {
        String key = requestInfo.g;
        String name = this.name;
        a99 metadataSource = this.metadataSource;
        JSONObject configJson = metadataSource.zzb(key, name);
        JSONObject metaJson = metadataSource.zzc();
        return new fw9(configJson, metaJson);
    }

    @Override
    public final int zzb() {
        // The same constant is returned on every call, whatever the instance state.
        return 17;
    }

    @Override
    public final ListenableFuture zza() {
        // Each zza call creates a fresh dw9 and submits a new task, so repeated calls are not
        // merged into one.
        dw9 callable = new dw9(this);
        return taskExecutor.zzc_3(callable);
    }
}
