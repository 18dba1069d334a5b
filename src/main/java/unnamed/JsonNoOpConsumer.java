/*
 * Shared singleton whose accept casts its argument to JSONObject and does nothing further.
 */
package unnamed;

import org.json.JSONObject;

final class JsonNoOpConsumer implements ValueCallback2 {
    static final JsonNoOpConsumer INSTANCE = new JsonNoOpConsumer();

    private JsonNoOpConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        JSONObject json = (JSONObject) obj;
    }
}
