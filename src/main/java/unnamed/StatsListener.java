/*
 * Receives numeric events by type, with a second form that also carries a name.
 */
package unnamed;

public interface StatsListener {
    void onCountEvent(int type, long value);

    void onNamedEvent(int type, long value, String name);
}
