/*
 * Writes one debug log line holding a JSON object with a timestamp, source, event name, component
 * list and parameter list, but only while the debug flag is on.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public final class JsonEventLogger {
    private final Clock3 clock;

    public JsonEventLogger(Clock3 ticker) {
        this.clock = ticker;
    }

    public final void logEvent(List args, String type, String event, Object... messageParts) {
        // When the flag is false, nothing is read from the clock and no JSON is built.
        if (!((Boolean) DebugFlags.flag.get()).booleanValue()) {
            return;
        }
        long timestamp = this.clock.currentTimeMillis();
        StringWriter logJson = new StringWriter();
        JsonWriter logWriter = new JsonWriter(logJson);
        try {
            logWriter.beginObject();
            logWriter.name("timestamp").value(timestamp);
            logWriter.name("source").value(type);
            logWriter.name("event").value(event);
            logWriter.name("components").beginArray();
            for (Object logArg : args) {
                // Components must be non-null because toString is called on them directly; in the
                // params loop below, null entries are written as JSON null.
                logWriter.value(logArg.toString());
            }
            logWriter.endArray();
            logWriter.name("params").beginArray();
            for (Object logArg2 : messageParts) {
                logWriter.value(logArg2 != null ? logArg2.toString() : null);
            }
            logWriter.endArray();
            logWriter.endObject();
            logWriter.flush();
            logWriter.close();
        } catch (IOException e) {
            // After an IOException, whatever text was already written is still logged below and
            // may be incomplete JSON.
            Log2.error("unable to log", e);
        }
        String logString = String.valueOf(logJson.toString());
        Log2.debug("AD-DBG ".concat(logString));
    }
}
