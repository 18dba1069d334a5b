/*
 * Callback with a single method that receives an Event result.
 */
package unnamed;

public interface ResultCallback18 {
    void onResult(Event event);
}
