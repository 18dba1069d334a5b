/*
 * Callable that waits on a list of futures and puts each non-null JSONObject result into one
 * JSONArray. It wraps the array's string form, with the stored Bundle and source, in an
 * RtbBundleWriter. When no future yields a result, the config flag read with key zzfd chooses
 * between a writer holding an empty array and null. preRunMethod and sufRunMethod bracket each
 * normal return for the instrumentation handler.
 */
package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
final class JsonResultCombiner implements Callable {

  private final List futures;
  private final Bundle extras;
  private final String source;

  public transient NBSRunnableInspect nbsHandler;

  JsonResultCombiner(List futures, Bundle extras, String source) {
    this.nbsHandler = new NBSRunnableInspect();
    this.futures = futures;
    this.extras = extras;
    this.source = source;
  }

  @Override
  public final Object call() throws InterruptedException, ExecutionException {
    NBSRunnableInstrumentation.preRunMethod(this);
    int i = RtbConstants.zzb;
    JSONArray jsonArray = new JSONArray();
    RtbBundleWriter rtbBundleWriter;
    for (Object item : futures) {
      ListenableFuture future = (ListenableFuture) item;
      // get blocks until each future completes and is called twice per future. A failed future
      // throws ExecutionException out of call, so one failure aborts the whole result. A result
      // that is not a JSONObject throws ClassCastException.
      if (((JSONObject) future.get()) != null) {
        jsonArray.put(future.get());
      }
    }

    // An empty list, or three futures that all return null, leave the length at 0.
    if (jsonArray.length() == 0) {
      if (((Boolean) ServiceRegistry.getThirdStore().zzd(ConfigKeys.zzfd)).booleanValue()) {
        // new JSONArray().toString() yields "[]", so the writer receives an empty array rather
        // than no data.
        rtbBundleWriter = new RtbBundleWriter(new JSONArray().toString(), extras, source);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return rtbBundleWriter;
      }
      NBSRunnableInstrumentation.sufRunMethod(this);
      return null;
    }

    rtbBundleWriter = new RtbBundleWriter(jsonArray.toString(), extras, source);
    NBSRunnableInstrumentation.sufRunMethod(this);
    return rtbBundleWriter;
  }
}
