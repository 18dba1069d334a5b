/*
 * Callable that passes the stored name and JSON params to its owner's handleJson and returns the
 * Boolean result. The call sits between the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

import org.json.JSONObject;

@NBSInstrumented
public final class JsonParamsCallable implements Callable {

        /**
         * Transient, so Java serialization skips this field.
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
        public final JsonHandler owner;
        public final String name;
        public final JSONObject params;

        public JsonParamsCallable(JsonHandler owner, String name, JSONObject params) {
            this.owner = owner;
            this.name = name;
            this.params = params;
        }

        @Override
        public final Object call() {
            // The hooks bracket only the handleJson call, so the instrumented span covers just
            // that work.
            NBSRunnableInstrumentation.preRunMethod(this);
            Boolean result = this.owner.handleJson(this.name, this.params);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return result;
        }
    }
