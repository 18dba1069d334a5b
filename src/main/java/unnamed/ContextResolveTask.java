/*
 * A Callable that runs the resolver held by a RequestParams against a stored Context and returns
 * the resolved string. The call is wrapped in NBS instrumentation hooks that mark its start and
 * end.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ContextResolveTask implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final RequestParams helper;

    private final Context context;

    ContextResolveTask(RequestParams helper,Context context){
        this.helper=helper;
        this.context=context;
    }

    @Override
    public final Object call(){
        NBSRunnableInstrumentation.preRunMethod(this);
        // If resolve throws, sufRunMethod is skipped because there is no finally block.
        String result = helper.getResolver().resolve(context);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
