/*
 * Handles a named JSONObject, returning a boolean, and exposes an Executor.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONObject;

public interface JsonHandler {
    Executor getExecutor();

    boolean handleJson(String name, JSONObject json);
}
